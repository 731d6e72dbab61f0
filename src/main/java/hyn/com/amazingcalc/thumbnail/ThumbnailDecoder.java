/*
 * Implements q by reading the bytes stored under request.m() from ThumbnailDatabase and decoding
 * them into a Bitmap passed to t.a. A null request, or one whose f() is null, returns t.a of a new
 * NullPointerException; a missing row returns t.a of a MissingThumbnailException.
 */
package hyn.com.amazingcalc.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.b.b.a.q;
import com.b.b.a.t;
import com.b.b.a.z;

public class ThumbnailDecoder implements q<Bitmap, z> {
    private final ThumbnailDatabase database;

    public ThumbnailDecoder(ThumbnailDatabase database) {
        this.database = database;
    }

    @Override
    public t<Bitmap> a(z request) {
        t<Bitmap> response = null;
        if (request == null || request.f() == null) {
            NullPointerException exception = new NullPointerException();
            response = t.a(exception);
        } else {
            String path = request.m();
            byte[] data = database.get(path);
            if (data != null) {
                // Undecodable bytes give a null bitmap, which is still passed on as the result.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                response = t.a(bitmap);
            } else {
                MissingThumbnailException exception = new MissingThumbnailException();
                response = t.a(exception);
            }
        }
        return response;
    }


}
