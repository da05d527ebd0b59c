/*
 * Holds a single screen count that starts at zero. A copy constructor takes the count from another
 * instance, and toString gives, e.g., "RemoteViewerUserScreens=3".
 */
package unnamed;

public class RemoteViewerUserScreens {
    
    public int count;

    public RemoteViewerUserScreens(){
        reset();
    }

    public RemoteViewerUserScreens(RemoteViewerUserScreens other) {
	this.count = other.count;
    }

    public void reset(){
        count = 0;
    }

    public int getCount(){
        return count;
    }

    public void setCount(int newCount){
        count = newCount;
    }

    public String toString(){
	String cs = "RemoteViewerUserScreens="+count;
        
        return cs;
    }

}
