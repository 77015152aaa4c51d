/*
 * Creates the Paho Android client and starts connecting inside the constructor, so a new instance
 * is already connecting when it returns. Every connection event goes to the callback passed in.
 */
package mqtt;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Connects to the chat's MQTT broker with the given callback. The topic is only kept here: the
 * callback subscribes to it in connectComplete. The broker comes from the setting mqtt.broker.
 */
public final class MqttSubscriber {
    public final MqttAndroidClient client;
    public final String topic;

    public MqttSubscriber(Context context, String topic, MqttCallbackExtended callback) {
        this.topic = topic;
        // 服务器地址，例如 tcp://127.0.0.1:1883
        String broker = System.getProperty("mqtt.broker", "tcp://127.0.0.1:1883");
        // Each instance gets a newly generated client id rather than a fixed one.
        client = new MqttAndroidClient(context, broker, MqttClient.generateClientId());
        client.setCallback(callback);
        MqttConnectOptions options = new MqttConnectOptions();
        // 断线自动重连；connectComplete 的 reconnect 参数由此而来
        options.setAutomaticReconnect(true);
        // With a clean session the broker keeps no subscription from one connection to the next,
        // so the subscription has to be made again after every connect.
        options.setCleanSession(true);
        try {
            client.connect(options);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
