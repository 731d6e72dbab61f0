/*
 * Receives the whole re-read list after each refresh of the store.
 */
package org.mimeren.secret.browser;

import java.util.List;

import org.mimeren.secret.core.ObscureFileInfo;

public interface FileListListener {
    void onFilesChanged(List<ObscureFileInfo> files);
}
