/*
 * Receives the metadata that arrives with the played stream, parsed as JSON, on the main thread.
 */
package net.lanvarel.nanoStream.player;

import org.json.JSONObject;

public interface IMetadataListener {
    void onMetadata(JSONObject metadata);
}
