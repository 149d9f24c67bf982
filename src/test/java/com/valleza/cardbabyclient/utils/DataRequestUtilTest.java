/*
 * Runs DataRequestUtil against the local test server that AppHarness starts. One test gives the
 * app a stale UserInfo, refreshes it through UserInfoRefresher and waits for the server's record
 * to replace it. The other test sends request 50 to a local port with nothing listening. It checks
 * the status code and message that the ActionListener receives.
 */
package com.valleza.cardbabyclient.utils;

import static org.junit.Assert.assertEquals;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.baseapp.CbbApp;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.holder.UserInfoRefresher;
import com.valleza.cardbabyclient.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.RequestParams;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class DataRequestUtilTest {

    private CbbApp app;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test finds the server up. The app is Robolectric's
        // application cast to CbbApp, and UserInfoRefresher reads and writes its user info.
        AppHarness.startServer();
        app = (CbbApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void encryptedRequestAndReplyRoundTrip() throws Exception {
        // A stale copy of user 1001: the refresh (request 50, ID sent encrypted) replaces it with
        // the server's record, which only a decrypted request can pick and a decrypted reply carry.
        UserInfo stale = new UserInfo();
        stale.setID(1001);
        stale.setUserName("old name");
        app.setUserInfo(stale);

        new UserInfoRefresher(app).refreshUserInfo();

        // The wait ends only when the name changes from "old name" to the server's name. The ID
        // check that follows shows the refresh kept user 1001.
        AppHarness.waitFor(() -> "小卡".equals(app.getUserInfo().getUserName()), 10000);
        assertEquals(1001, app.getUserInfo().getID());
    }

    @Test
    public void serverThatDoesNotAnswerGivesTheFailureMessage() throws Exception {
        int port;
        // Binding port 0 lets the OS pick a free port. try-with-resources closes the socket at
        // once, so a connection to that port is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // Slot 0 takes the status and slot 1 takes data[0]. The array lets the anonymous listener
        // hand its results back to the test thread.
        final Object[] reply = new Object[2];
        RequestParams params = new RequestParams("http://127.0.0.1:" + port + "/api/50");
        params.addQueryStringParameter("ID", "1001");
        DataRequestUtil.getDataDecryptedCached(app, new ActionListener() {
            @Override
            public void onResult(int status, int requestId, Object... data) {
                reply[0] = status;
                reply[1] = data[0];
            }
        }, 50, params);

        AppHarness.waitFor(() -> reply[0] != null, 10000);
        // A refused connection is expected to come back as CODE_NOT_FOUND, with
        // DATA_REQUEST_FAILED_MSG as the first data item.
        assertEquals(DataRequestUtil.CODE_NOT_FOUND, reply[0]);
        assertEquals(DataRequestUtil.DATA_REQUEST_FAILED_MSG, reply[1]);
    }
}
