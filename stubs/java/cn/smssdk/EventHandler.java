// Stands in for the SMS code SDK's callback (cn.smssdk.EventHandler). A plain stand-in: the app
// subclasses it and overrides afterEvent.
package cn.smssdk;

public class EventHandler {

    /**
     * Called off the main thread with an SMSSDK.EVENT_* value and SMSSDK.RESULT_COMPLETE, or on
     * failure with another result and a Throwable whose message is JSON with a "status" code.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
