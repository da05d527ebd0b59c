/*
 * Picks which pair of images an alarm indicator shows and converts incoming state codes before
 * handing them to the inherited setState. All sixteen images live in public static fields that
 * every instance shares. A constructor loads all of them through ImageLoader only while
 * absHighAlarmImage is still null, so later instances reuse the loaded set. Each instance starts
 * on the absLow pair. showAlarm later swaps in a steady and flashing pair chosen from the alarm
 * number and channel type. setState changes only the state code and leaves the images as they are.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;

public class AlarmIndicator extends ManagedComponent {

    public AlarmIndicator(boolean active, Component comp) {
        super(active, comp);
        // Only absHighAlarmImage is tested, because the other fifteen fields are assigned in the
        // same block and so are taken to be set whenever it is.
        if (AlarmIndicator.absHighAlarmImage == null) {
            AlarmIndicator.absHighAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/absHighAlarm.gif", comp);
            AlarmIndicator.absLowAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/absLowAlarm.gif", comp);
            AlarmIndicator.devInAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/devInAlarm.gif", comp);
            AlarmIndicator.devOutAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/devOutAlarm.gif", comp);
            AlarmIndicator.rocRiseAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/rocRiseAlarm.gif", comp);
            AlarmIndicator.rocFallAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/rocFallAlarm.gif", comp);
            AlarmIndicator.globalAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/globalAlarm.gif", comp);
            AlarmIndicator.digitalAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/digitalAlarm.gif", comp);
            AlarmIndicator.absFlashHighAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/absFlashHighAlarm.gif", comp);
            AlarmIndicator.absFlashLowAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/absFlashLOwAlarm.gif", comp);
            AlarmIndicator.devFlashInAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/devFlashInAlarm.gif", comp);
            AlarmIndicator.devFlashOutAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/devFlashOutAlarm.gif", comp);
            AlarmIndicator.rocFlashRiseAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/rocFlashRiseAlarm.gif", comp);
            AlarmIndicator.rocFlashFallAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/rocFlashFallAlarm.gif", comp);
            AlarmIndicator.globalFlashAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/globalFlashAlarm.gif", comp);
            AlarmIndicator.digitalFlashAlarmImage = ImageLoader.loadImage("mivirio/recorder/images/digitalFlashAlarm.gif", comp);
        }
        // The starting pair is the same one showAlarm(0, t) picks for any channel type t other
        // than 1.
        setImages(AlarmIndicator.absLowAlarmImage, AlarmIndicator.absFlashLowAlarmImage);
    }

    /**
     * Converts an external code into the value passed to the inherited setState: codes 1 and 3
     * both become 2, code 2 becomes 1, and every other code, including 0 and negatives, becomes 0.
     * For example, setState(3) passes 2.
     */
    public void setState(int n) {
        int state = 0;
        switch (n) {
            case 1:
            case 3:
                state = 2;
                break;
            case 2:
                state = 1;
                break;
            default:
                break;
        }
        super.setState(state);
    }

    /**
     * Picks a steady and a flashing image and always sets them together, so the two never come
     * from different alarms. Channel type 1 ignores alarmNum entirely: showAlarm(4, 1) gives the
     * digital pair, while showAlarm(4, 0) gives the rocRise pair.
     */
    public void showAlarm(int alarmNum, int channelType) {
        Image normalImage, flashingImage;
        if (channelType == 1) {
            normalImage = AlarmIndicator.digitalAlarmImage;
            flashingImage = AlarmIndicator.digitalFlashAlarmImage;
        } else {
            switch (alarmNum) {
                case 0:
                    normalImage = AlarmIndicator.absLowAlarmImage;
                    flashingImage = AlarmIndicator.absFlashLowAlarmImage;
                    break;
                case 1:
                    normalImage = AlarmIndicator.absHighAlarmImage;
                    flashingImage = AlarmIndicator.absFlashHighAlarmImage;
                    break;
                case 2:
                    normalImage = AlarmIndicator.devInAlarmImage;
                    flashingImage = AlarmIndicator.devFlashInAlarmImage;
                    break;
                case 3:
                    normalImage = AlarmIndicator.devOutAlarmImage;
                    flashingImage = AlarmIndicator.devFlashOutAlarmImage;
                    break;
                case 4:
                    normalImage = AlarmIndicator.rocRiseAlarmImage;
                    flashingImage = AlarmIndicator.rocFlashRiseAlarmImage;
                    break;
                case 5:
                    normalImage = AlarmIndicator.rocFallAlarmImage;
                    flashingImage = AlarmIndicator.rocFlashFallAlarmImage;
                    break;
                // Any alarmNum outside 0 to 5, such as 6 or -1, falls back to the global pair
                // instead of failing.
                default:
                    normalImage = AlarmIndicator.globalAlarmImage;
                    flashingImage = AlarmIndicator.globalFlashAlarmImage;
                    break;
            }
        }
        setImages(normalImage, flashingImage);
    }
    /**
     * These shared image fields stay null until the first AlarmIndicator is constructed. Because
     * they are public and static, code outside the class can replace them for every instance at
     * once.
     */
    public static Image absHighAlarmImage;
    public static Image absLowAlarmImage;
    public static Image devInAlarmImage;
    public static Image devOutAlarmImage;
    public static Image rocRiseAlarmImage;
    public static Image rocFallAlarmImage;
    public static Image globalAlarmImage;
    public static Image digitalAlarmImage;
    public static Image absFlashHighAlarmImage;
    public static Image absFlashLowAlarmImage;
    public static Image devFlashInAlarmImage;
    public static Image devFlashOutAlarmImage;
    public static Image rocFlashRiseAlarmImage;
    public static Image rocFlashFallAlarmImage;
    public static Image globalFlashAlarmImage;
    public static Image digitalFlashAlarmImage;

}
