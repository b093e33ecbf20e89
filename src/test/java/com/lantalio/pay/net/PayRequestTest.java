/*
 * Sends the QR schema request through the patch task layer to the local PayServer and records
 * which NetworkListener callbacks fire, in order. requestSchema fills the param, wraps it with
 * Request.getRequest for QR_CODE_SCHEMA, sets PayDataBuilder's data builder for the schema path,
 * starts the request with RequestFeature.BLOCK, and waits for onNetEnd. A served request yields
 * start, complete, end with the parsed result on the param, and a stopped server yields start,
 * error, end with errCode -2.
 */
package com.lantalio.pay.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.pay.Await;
import com.lantalio.pay.data.param.QrCodeSchemaParam;
import com.lantalio.pay.data.response.QrCodeSchemaResult;
import com.lantalio.payserver.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayRequestTest {

    /** Records the callbacks in the order they come. */
    private static class Recorder implements NetworkListener {
        final List<String> calls = new ArrayList<>();
        NetworkParam last;

        public void onMsgSearchComplete(NetworkParam param) { calls.add("complete"); last = param; }
        public void onNetStart(NetworkParam param) { calls.add("start"); }
        public void onNetEnd(NetworkParam param) { calls.add("end"); }
        public void onNetError(NetworkParam param) { calls.add("error"); last = param; }
        public void onNetCancel(NetworkParam param) { calls.add("cancel"); }
        public void onCacheHit(NetworkParam param) { calls.add("cache"); }
    }

    @After
    public void stopServer() {
        PayServer.stop();
    }

    private Recorder requestSchema(String token) {
        QrCodeSchemaParam param = new QrCodeSchemaParam();
        param.userId = "1000000001";
        param.token = token;
        param.mobile = "13800138000";
        NetworkParam networkParam = Request.getRequest(param, PayServiceMap.QR_CODE_SCHEMA);
        // Points the request at the /scanqr/schema path under the environment's pay URL.
        networkParam.dataBuilder = PayDataBuilder.createDataBuilder(networkParam,
                GlobalEnv.getInstance().getPayUrl() + "/scanqr/schema", true);
        final Recorder recorder = new Recorder();
        Request.startRequest(new PatchTaskCallback(recorder), networkParam, RequestFeature.BLOCK);
        // end came last in each sequence the tests see, so once it is recorded the result or error
        // is already stored.
        Await.until(() -> recorder.calls.contains("end"));
        return recorder;
    }

    @Test
    public void signedFormRequestTurnsAnIssuedTokenIntoItsOrder() throws Exception {
        String token = PayServer.start().issueQrToken("http://pay.example/cashier?orderNo=7", "13800138000", true);

        Recorder recorder = requestSchema(token);

        // The exact list also proves that no error, cancel or cache callback fired.
        assertEquals(List.of("start", "complete", "end"), recorder.calls);
        QrCodeSchemaResult result = (QrCodeSchemaResult) recorder.last.result;
        assertEquals("0", result.status);
        assertEquals("http://pay.example/cashier?orderNo=7", result.data.scheme);
        assertEquals("13800138000", result.data.mobile);
        // The token was issued with true, and it reads back with isShowChkPage set.
        assertTrue(result.data.isShowChkPage);

        // An unknown token still completes at the network level; the server's refusal shows only
        // as a status other than "0" with a non-empty message.
        QrCodeSchemaResult unknown = (QrCodeSchemaResult) requestSchema("not-issued").last.result;
        assertFalse("0".equals(unknown.status));
        assertFalse(unknown.statusmsg.isEmpty());
    }

    @Test
    public void serverDownGivesNetworkError() throws Exception {
        PayServer.start();
        // Starting then stopping the server leaves the request with nothing answering.
        PayServer.stop();

        Recorder recorder = requestSchema("any");

        assertEquals(List.of("start", "error", "end"), recorder.calls);
        // -2 is the errCode this layer reports for that failure.
        assertEquals(-2, recorder.last.errCode);
    }
}
