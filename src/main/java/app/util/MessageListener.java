/*
 * Single-method callback that receives one message string.
 */
package app.util;

public interface MessageListener {

    public void onMessage(String msg);
}
