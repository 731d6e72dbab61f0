/*
 * Merges each delivered ScanResult into its MediaIndex and notifies listeners; the other two
 * overloads are empty.
 */
package hyn.com.amazingcalc.scan;

import com.b.b.a.aa;
import com.b.b.a.n;
import com.b.b.a.u;

class ScanResultCallback implements u<ScanResult> {

    final MediaIndex owner;

    ScanResultCallback(MediaIndex mgr) {
        owner = mgr;
    }

    @Override
    public void a(n task) {

    }

    @Override
    public void a(n task, aa error) {

    }

    @Override
    public void a(n task, ScanResult result) {
        // A null result, which DirectoryScanLoader returns for an empty directory, dispatches
        // nothing.
        if (result != null) {
            if (result.videos.size() > 0)
                owner.videos.addAll(result.videos);
            if (result.audios.size() > 0)
                owner.audios.addAll(result.audios);
            if (result.images.size() > 0)
                owner.images.addAll(result.images);
            if (result.texts.size() > 0)
                owner.documents.addAll(result.texts);
            if (result.others.size() > 0)
                owner.others.addAll(result.others);
            // Unparseable paths start a new import task, which later merges and dispatches again
            // through this same callback.
            if (result.failedPaths.size() > 0) {
                owner.scanFiles(result.failedPaths);
            }
            owner.dispatchToListeners();
        }
    }
}
