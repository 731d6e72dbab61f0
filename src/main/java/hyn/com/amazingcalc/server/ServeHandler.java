package hyn.com.amazingcalc.server;

import com.b.a.a.c;
import com.b.a.a.d;

import java.util.Map;

public class ServeHandler implements c {

    @Override
    public com.b.a.a.a_2 a() {
        return new com.b.a.a.b();
    }

    @Override
    public d a(String uri, Map<String, String> params, Map<String, String> headers) {
        String filePath = params.get("path");
        return null;
    }
}
