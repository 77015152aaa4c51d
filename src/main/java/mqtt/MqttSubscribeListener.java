/*
 * An MQTT action listener that logs the result of a subscribe request under the tag mqtt, with the
 * exception on failure.
 */
package mqtt;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Only logs how a subscription ended.
 */
public final class MqttSubscribeListener implements IMqttActionListener {

    @Override
    public final void onSuccess(IMqttToken asyncActionToken) {
        Log.d("mqtt", "Subscribed");
    }

    @Override
    public final void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        Log.e("mqtt", "Failed to subscribe", exception);
    }
}
