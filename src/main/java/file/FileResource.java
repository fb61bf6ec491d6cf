/*
 * Holds a File as a SimpleResource with nothing added.
 */
package file;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileResource extends SimpleResource<File> {
    public FileResource(final File data) {
        super(data);
    }
}
