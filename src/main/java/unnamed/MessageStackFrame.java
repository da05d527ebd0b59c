/*
 * Acts as a window manager inside a Frame, holding a ten-slot stack of WindowTask entries and a
 * rank-ordered waiting Vector. initialize must run after construction: it puts a PooledTask
 * placeholder in slot 0, registers the frame and posts WMCreatedEvent. processEvent handles that
 * event by starting a WMEventDispatchThread and then waiting on the frame's monitor.
 * WindowCloseEvents go to processMessageEvent. For new tasks it executes them, then pushes, marks
 * or queues them; for other stages it pops finished tasks and promotes the head of the waiting
 * list. Full-screen repaints are dropped unless requestRepaint asks for one.
 */
package unnamed;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.uip.WMEventDispatchThread;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

public final class MessageStackFrame extends Frame
{
 /**
  * Capacity is 10 and push refuses once stackTop + 1 reaches 10, so valid entries are indices
  * 0..stackTop.
  */
 public WindowTask[] messages = new WindowTask[10];

 public int stackTop;

 public Vector waitingList;

 public boolean messagesLost = false;

 public boolean repaintPending = false;  //This is used to override the AWT clip regions and force full screen repaint even though screen is overlapped

 public int screenWidth;
 public int screenHeight;

 public Image splashImage = null;
 public MediaTracker mediaTracker = new MediaTracker(this);

 public ButtonMouseHandler handler;

 public static final Dimension defaultSize = new Dimension(320, 240);

 /**
  * In demo mode /user/splash.jpg is used if fileAccess resolves it as existing. Otherwise the
  * small or large startup image is chosen by whether bounds.width is 320.
  */
 public MessageStackFrame(Rectangle bounds)
 {

    if (ClientFlags.demoMode)
    {


      try
      {
        if (MivirioUIClient.fileAccess.resolveFile("/user/splash.jpg").exists())
          splashImage = Toolkit.getDefaultToolkit().getImage("/user/splash.jpg");
        else
        {
        if (bounds.width == 320) // Small Fixed Size
          splashImage = Toolkit.getDefaultToolkit().getImage("/startup/sdb/splashSFS.jpg");
        else  // Large Fixed Size
          splashImage = Toolkit.getDefaultToolkit().getImage("/startup/sdb/splashLFS.jpg");
        if (splashImage == null)
          setBackground(ThemeColour.control);
      }
    }
    catch (Exception e) // catch all allowed to start with error message
    {
      setBackground(ThemeColour.control);
      splashImage = null;
    }

      mediaTracker.addImage(splashImage, 0);
      try
      {
        // Blocks until the splash image finishes loading or fails, so the first paint can draw it
        // whole; an interruption is ignored.
        mediaTracker.waitForID(0);
      }
      catch (InterruptedException e){}
    }
    else
      setBackground(ThemeColour.control);

    this.setBounds(bounds);
    this.setVisible(true);
 }


 /**
  * Creates this message stack.
  *
  */

 public void initialize()
 {
    // Kept so repaint can recognise a request that covers the whole screen.
    Dimension size = Toolkit.getDefaultToolkit().getScreenSize();

    screenWidth = size.width;
    screenHeight = size.height;

    /* A pooled placeholder task sits at the bottom of the stack so that the top is always valid.
     */
    messages[0] = PooledTask.obtain(null);
    messages[0].setAppPriority(-1);
    stackTop = 0;

    waitingList = new Vector(20);

    enableEvents(2100L);

    WindowTask.setManager(this);
    // setManager runs before the post, so the manager is registered before processEvent handles
    // WMCreatedEvent.
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WMCreatedEvent(this));
 }


 public boolean hasWaitingMessages()
 {
  // A waiting list holding only a PooledTask counts as empty.
  if (waitingList.size() == 1
      && waitingList.elementAt(0) instanceof PooledTask)
   return false;

  return waitingList.size() != 0;
 }

 /**
  * Returns true if a task other than the pooled placeholder is on top of the message stack.
  */
 public boolean hasTopMessage()
 {
  WindowTask top = messages[stackTop];
  if (top == null)
      return false;
  if (top instanceof PooledTask)
      return false;
  return true;
 }

 /**
  * Returns true if the supplied component is already on the message stack.
  *
  * @param component The component we wish to check the presence of on the message stack.
  *
  */

 public boolean containsComponent(Component component)
 {
  int i;
  WindowTask message;

  for (i= stackTop; i >= 0; i--)
  {
   message= messages[i];
   if ((message != null) && (message.window == component))
    return true;
  }

  return false;
 }

 /**
  * Returns the top active window on the message stack.
  */

 public DialogWindow getTopComponent()
 {
  WindowTask top = messages[stackTop];
  if (top == null)
   return null;
  if (top instanceof PooledTask)
      return null;
  return top.window;
 }

 public WindowTask getTopMessage()
 {
  int i;
  WindowTask message;

  for (i= stackTop; i >= 0; i--)
  {
   message= messages[i];
   if (message != null)
    return message;
  }

  return null;
 }

 /**
  * Finds the highest non-null entry not in stage 4 and reports whether it is the target. For
  * example, with stack [placeholder, A in stage 3, B in stage 4], target A gives true.
  */
 public boolean isActiveMessage(WindowTask target)
 {
  int i;
  WindowTask message;

  for (i= stackTop; i >= 0; i--)
  {
   message= messages[i];
   if (message != null && message.getStage() != 4)
    return message == target;
  }

  return false;
 }

 public int getStackTop()
 {
  return stackTop;
 }


 public WindowTask getMessage(int i)
 {
  return messages[i];
 }


 private void push(WindowTask message)
 {
  // When the stack is full the message is only reported on the console and is not stored or
  // refreshed.
  if (stackTop + 1 < 10)
  {
   message.refresh();
   messages[++stackTop]= message;
  }
  else
   System.out.println("Messasge list too full");
 }


 public void pop(int index)
 {
  // Only the current top can be popped and any other index is ignored. The entry is cancelled
  // unless it is already in stage 7, and its reference stays in the array above the new top.
  if (index == stackTop)
  {
   WindowTask message= messages[index];
   int stage= message.getStage();

   if (stage != 7)
    messages[index].cancel();

   stackTop--;
  }
 }


 public int indexOf(WindowTask message)
 {
  int ptr;
  int result= -1;

  for (ptr= stackTop; ptr >= 0; ptr--)
  {
   if (message == messages[ptr])
   {
    result= ptr;
    break;
   }
  }

  return result;
 }


 public synchronized WindowTask findUnderlyingMessage(WindowTask message)
 {
  int i;
  WindowTask current;

  // If the message is not on the stack, this loop ends at -1. The second loop then never runs and
  // the result is null.
  for (i= stackTop; i >= 0; i--)
  {
   if (message == messages[i])
    break;
  }

  for (i--; i >= 0; i--)
  {
   current= messages[i];
   if (current != null)
   {
    // The search stops at the placeholder, so tasks below it are never returned.
    if (current instanceof PooledTask)
     return null;

    if (current.getStage() == 3)
     return current;
   }
  }

  return null;
 }


 /** Returns true if the first other task found below the top of the stack,
  * skipping tasks in stages 4 and 5, is the pooled placeholder task.
  */
 public synchronized boolean isBlocked(WindowTask message)
 {
  int i;
  WindowTask current;

  for (i = stackTop; i >= 0; i--)
  {
   current= messages[i];
   if (current != null && current != message)
   {
         if (current instanceof PooledTask)
          return true;

         if (current.getStage() != 5 && current.getStage() != 4)
          return false;
  	}
  }

  return false;
 }


 public void processEvent(AWTEvent event)
 {
  try
  {
   synchronized (this)
   {
    // wait() releases the frame's lock and parks this event thread until the frame is notified.
    // Meanwhile the new thread dispatches the system event queue.
    if (event instanceof WMCreatedEvent)
    {
     (new WMEventDispatchThread("WM-Def-AWT-Dispatch-Proxy", Toolkit.getDefaultToolkit().getSystemEventQueue(), this)).start();
     System.out.println("WM about to enter wait");
     wait();
     System.out.println("WM exit wait");
    }
    else if (event instanceof PmAttachEvent)
    {
       	 System.out.println("WM PM attach");
             PmAttachEvent plantEvent = ((PmAttachEvent) event);
             // Attach events only pass the handle to the model and never reach the superclass.
             plantEvent.model.setClientContext(plantEvent.handle);
             return;
    }
   }

   // Close events are handled outside the frame's lock.
   if (event instanceof WindowCloseEvent)
    processMessageEvent((WindowCloseEvent)event);
   else
    super.processEvent(event);

  }
  catch (Throwable t)
  {
   // Any throwable during event handling is logged and the process exits with -1.
   ErrorLog.logError("Unexpected Exception:" + t.getMessage(), t);
   ErrorLog.exit(-1);
  }
 }

 public void processMessageEvent(WindowCloseEvent event)
 {
  try
  {
  WindowTask message= event.getWindow();
  int messageStage = message.getStage();
  int index;
  WindowTask topMessage, queuedMessage;
  int queuedPriority, topPriority;

  // Stage 1 marks a newly submitted task, handled in the final branch; any other stage is a state
  // change of a task already known here.
  if (messageStage != 1)
  {
   if (messageStage == 4)
   {
    message.setStage(5);
   }
   else if (messageStage == 8)
   {
    message.cancel();
   }

   /* Pop finished messages from the top of the stack. */
   index = stackTop;
   // Pops consecutive stage-5 entries from the top and stops at the first entry in another stage.
   while ((index >= 0) && (messages[index].getStage() == 5))
   {
    pop(index);
    updateBridgeStatus();
    index--;
   }

   // A stage-7 task moves to the front of the waiting list and is set to stage 2. It leaves the
   // stack only if it is the top, because pop ignores other indices.
   if (message.getStage() == 7)
   {
    waitingList.insertElementAt(message, 0);
    updateBridgeStatus();
    index= indexOf(message);
    if (index != -1)
     pop(index);
    message.setStage(2);
   }

   if (waitingList.size() > 0)
   {
    queuedMessage = (WindowTask)waitingList.firstElement();
    queuedPriority = queuedMessage.getRank();
    topPriority = messages[stackTop].getAppPriority();
    // Only the head of the waiting list is considered, once per event. For example, a head of rank
    // 5 over the placeholder's priority -1 with stackTop 0 is pushed into slot 1.
    if (queuedPriority > topPriority && canAcceptInput() && stackTop + 1 < 10)   //waiting stuff looks more important than top of stack
    {
     if (ClientFlags.debugLogging)
      BridgeActiveXJNI.getInstance().setBridgeStatus(32);
     push(queuedMessage);
     waitingList.removeElementAt(0);
     updateBridgeStatus();
    }
   }
   else if (messagesLost && canAcceptInput())
   {
    // With an empty waiting list and messagesLost set, a warning task is executed and pushed, and
    // the flag is cleared.
    queuedMessage = ErrorDialog.createError("warning", "MessagesLostKey", 4, 4);
    queuedMessage.execute();
    if (ClientFlags.debugLogging)
     BridgeActiveXJNI.getInstance().setBridgeStatus(32);
    push(queuedMessage);
    messagesLost= false;
   }

   if (ClientFlags.debugLogging)
   {
    // When input is refused, a real top task is finished, first set to stage 7 unless the bridge
    // is stopped. Otherwise status bit 32 follows hasTopMessage.
    if (!canAcceptInput())
    {
     if (hasTopMessage())
     {
      if (!MivirioUIClient.bridgeStopped)
       messages[stackTop].setStage(7);
      messages[stackTop].finish();
     }
     BridgeActiveXJNI.getInstance().clearBridgeStatus(32);
    }
    else if (hasTopMessage())
    {
     BridgeActiveXJNI.getInstance().setBridgeStatus(32);
    }
    else
    {
     BridgeActiveXJNI.getInstance().clearBridgeStatus(32);
    }
   }
  }
  else if (message.execute())
  {
   // A new task is placed only when execute returns true. It is compared with the highest non-null
   // stack entry.
   topMessage= getTopMessage();
   int messageRank= message.getRank();

   if (messageRank > topMessage.getAppPriority() && canAcceptInput())
   {
    if (ClientFlags.debugLogging)
     BridgeActiveXJNI.getInstance().setBridgeStatus(32);
    push(message);
    updateBridgeStatus();
   }
   else if (message.hasDispatchThread())
   {
    message.markWaiting();

   }
   else
   {
    // While messagesLost is set, and for tasks that are not repaintable, new tasks are cancelled
    // rather than queued.
    if (!messagesLost)
    {
     if (message.isRepaintable())
     {
      index = 0;

      // Keeps the list in descending rank, putting the task after all entries of equal or higher
      // rank. For example, ranks [9,5,5,2] and a new rank 5 give index 3.
      while ((index < waitingList.size()) && (((WindowTask)waitingList.elementAt(index)).getRank() >= messageRank))
       index++;

      // The task is refused only when it would land at position capacity(), meaning after every
      // entry of a list whose size equals its capacity (20 at first). Any earlier position still
      // inserts and lets the Vector grow.
      if (index < waitingList.capacity())
      {
       waitingList.insertElementAt(message, index);
       updateBridgeStatus();
       message.setStage(2);
      }
      else
      {
       message.cancel();
       messagesLost= true;
      }
     }
     else
      message.cancel();
    }
    else
     message.cancel();
   }
  }
  }
  catch (Throwable t)
  {
   ErrorLog.logError("Top level exception", t);
   ErrorLog.exit(-1);
  }
}


 public void repaint(long tm, int x, int y, int width, int height)
 {
  // A request for the whole screen from the origin is dropped unless requestRepaint set the flag.
  // The flag is cleared on every call.
  if ((x != 0) || (y != 0) || (width != screenWidth || height != screenHeight) || repaintPending)
   super.repaint(tm, x, y, width, height);
  repaintPending = false;
 }


 public void requestRepaint()
 {
  repaintPending = true;
  repaint();
 }


 public ButtonMouseHandler getHandler()
 {
    return handler;
 }


 public void setHandler(ButtonMouseHandler handler)
 {
  this.handler= handler;
 }


 public void clearHandler()
 {
  handler= null;
 }


 public void clearHandlerIf(ButtonMouseHandler target)
 {
  if (handler == target)
   handler= null;
 }


 public void setRootComponent(MenuKeyTarget root)
 {
  ((PooledTask)(messages[0])).init(root);
 }


 private void updateBridgeStatus()
 {
  // Only in debug logging mode and while the bridge runs: status bit 64 and alarm state 2 are set
  // when tasks wait, and cleared to 0 otherwise.
  if (ClientFlags.debugLogging)
  {
   if (!MivirioUIClient.bridgeStopped)
   {
    SystemInfoPanel sysInfo= MivirioUIClient.mainWindow.getInfoPanel();

    if (hasWaitingMessages())
    {
     BridgeActiveXJNI.getInstance().setBridgeStatus(64);
     sysInfo.setAlarmState(2);
    }
    else
    {
     BridgeActiveXJNI.getInstance().clearBridgeStatus(64);
     sysInfo.setAlarmState(0);
    }
   }
  }
 }


 public void dumpStack()
 {

  ErrorLog.logError("Stack at end", null);
  for (int i= stackTop; i >= 0; i--)
   ErrorLog.logError("  " + messages[i], null);

  ErrorLog.logError("Waiting List", null);
  for (int i= 0; i < waitingList.size(); i++)
   ErrorLog.logError("    " + (WindowTask)waitingList.elementAt(i), null);
 }


 public void setBackgroundColor(Color background)
 {
  // Once the splash image is dropped, later paints use the plain background.
  if (splashImage != null)
  {
    splashImage.flush();
    splashImage= null;
  }
  this.setBackground(background);
 }


 public void paint(Graphics g)
 {

  // Without a splash image, each paint resets the background to ThemeColour.control.
  if (splashImage != null)
    g.drawImage(splashImage, 0, 0, this);
  else
    setBackground(ThemeColour.control);

  super.paint(g);
 }


 public boolean canAcceptInput()
 {
  // Input is refused only when debug logging is on and maxTextLength is non-zero.
  if (ClientFlags.debugLogging && ClientFlags.maxTextLength != 0)
   return false;
  return true;
 }

}
