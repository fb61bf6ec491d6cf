/*
 * Decoder that wraps any File unchanged in a FileResource, ignoring width, height and options.
 */
package file;

import androidx.annotation.NonNull;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class FileLoader implements ResourceDecoder<File, File> {
    @Override
    public Resource<File> decode(@NonNull final File model, int width, int height, @NonNull final Options options) {
        return new FileResource(model);
    }

    @Override
    public boolean handles(@NonNull final File source, @NonNull final Options options) {
        // Accepts every source, so this decoder never declines a File.
        return true;
    }
}
