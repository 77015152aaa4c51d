/*
 * Base class for the app's Robolectric tests, giving each test its own local backend server and a
 * cleared session and dialog state. The app finds the server through the server.address system
 * property, which is set before each test and removed after it. Helpers create and sign in a
 * doctor, bind the chat's MQTT service, and read the custom toast view. The waiting helpers step
 * the main looper while polling, because replies arrive on worker threads but are handled on the
 * main thread.
 */
package com.calrolio.zhitaixin.doctor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import app.http.LenientJsonObject;
import backend.Accounts;
import backend.BackendServer;
import common.PasswordEncryptor;
import session.UserSession;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.eclipse.paho.android.service.MqttService;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: a replacement backend server on this machine, which the app reaches
 * through the setting server.address, and a fresh session for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Replaced before every test, so no test sees another test's accounts or received requests.
     */
    public BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The server must exist first: its address is what the property below points the app at.
        server = new BackendServer();
        System.setProperty("server.address", server.address());
        UserSession.instance = null;
        // Static singletons outlive a test, so they are cleared here. Otherwise a session or
        // loading dialog from an earlier test would leak into the next one.
        DialogHelper.loadingDialog = null;
        // Tests run as a debuggable build: MainActivity starts no crash reporting.
        AppUtils.debugFlag = 1;
    }

    @After
    public void stopServer() {
        // Cleared before stopping so that nothing later in the run can reach the stopped server's
        // address.
        System.clearProperty("server.address");
        server.stop();
        UserSession.instance = null;
    }

    /** A doctor known to the server, with the password "secret". */
    public Accounts.Doctor addDoctor() {
        // The server is given the encrypted form of "secret", the same form PasswordEncryptor
        // produces for the app.
        Accounts.Doctor doctor = server.accounts.addDoctor("13800000001", PasswordEncryptor.encrypt("secret"), "张医生");
        doctor.agreedContract = true;
        return doctor;
    }

    /** Signs the doctor in as the login screen does with the server's login reply. */
    public UserSession signIn(Accounts.Doctor doctor) throws Exception {
        // Goes through the same parser as the login screen: the server's reply is wrapped by
        // BackendServer.ok, turned into a string and read back through LenientJsonObject.
        return LoginActivity.parseLoginResponse(new LenientJsonObject(BackendServer.ok(server.accounts.signIn(doctor)).toString()));
    }

    /**
     * Android binds the chat's MqttService for the app; under Robolectric the test does it. The
     * broker is the mosquitto on this machine (.ci/run starts it).
     */
    public static void bindMqttService() {
        System.setProperty("mqtt.broker", "tcp://127.0.0.1:1883");
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.setupService(MqttService.class);
        // From here on, a bindService call for this component gets the binder of the service
        // created just above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent()));
    }

    /** The text of the latest toast, or null: the app's toasts show it in their own view. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads tvMessage from the toast's own view, so toasts without that view are not
        // supported.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvMessage)).getText().toString();
    }

    /**
     * After the server has received the requests a test waits for: waits until the app has handled
     * every reply.
     */
    public static void waitForReplies() {
        ThreadPoolExecutor requests = ApiClient.getAsyncClient().executor;
        Dispatcher calls = ApiClient.getAsyncClient().client.dispatcher();
        // All three must be idle together: no running pool task, an empty pool queue, and no
        // running OkHttp call. Otherwise a reply could still be on its way.
        waitUntil(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
                && calls.runningCallsCount() == 0);
        // Callbacks that workers have posted to the main thread only run once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list up past its end, as the doctor does to see more. */
    public static void loadMore(RefreshLayout list) {
        waitAtRest(list);
        list.autoLoadMore();
        // Advances the clock one second so the load-more animation plays and its request goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The last load's finish animation settles first: the layout takes a pull only at rest. */
    public static void waitAtRest(RefreshLayout list) {
        waitUntil(() -> {
            // Each poll moves the clock on 100 ms, so the finish animation can end and the state
            // can reach None.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getState() == RefreshState.None;
        });
    }

    /** Runs the main looper until the condition holds: the app's requests answer on worker threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // A 10 s wall-clock deadline: worker threads run in real time, not on the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("condition not met within 10 s");
            }
            try {
                // Sleeps briefly so worker threads get time to deliver their replies between
                // polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

}
