/*
 * Request handler whose stream copier is a new TimedStreamCopier on every call.
 */
package hyn.com.amazingcalc.server;

import com.b.a.a.RequestHandler;
import com.b.a.a.Response;
import com.b.a.a.StreamCopier;
import com.b.a.a.TimedStreamCopier;

import java.util.Map;

public class ServeHandler implements RequestHandler {

    @Override
    public StreamCopier getStreamCopier() {
        return new TimedStreamCopier();
    }

    @Override
    public Response handle(String uri, Map<String, String> headers, Map<String, String> params) {
        String filePath = params.get("path");
        return null;
    }
}
