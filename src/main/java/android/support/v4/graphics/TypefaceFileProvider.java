/*
 * Builds a Typeface for the best-matching font entry that a content provider returns. It opens the
 * entry's URI read-only and loads the font straight from a file path when one can be found.
 * Otherwise it falls back to the superclass stream loader over the same descriptor.
 */
package android.support.v4.graphics;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.support.annotation.RestrictTo;
import android.support.v4.provider.FontsContractCompat;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
class TypefaceFileProvider extends TypefaceCompatBaseImpl {

    private File resolveFilePath(ParcelFileDescriptor parcelFileDescriptor) {
        File file = null;
        try {
            // Each open descriptor appears as a symbolic link under /proc/self/fd, so reading the
            // link yields the path the provider actually opened.
            String readlink = Os.readlink("/proc/self/fd/" + parcelFileDescriptor.getFd());
            // Only a regular file can be loaded by path; a pipe or socket leaves the result null,
            // so the caller streams instead.
            if (OsConstants.S_ISREG(Os.stat(readlink).st_mode)) {
                file = new File(readlink);
            }
            return file;
        } catch (ErrnoException e) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fontInfos, int i) {
        Typeface typeface = null;
        if (fontInfos.length >= 1) {
            FontsContractCompat.FontInfo fontInfo = findBestInfo(fontInfos, i);
            ContentResolver contentResolver = context.getContentResolver();
            try (ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.getUri(), "r", cancellationSignal)) {
                File resolveFilePath = resolveFilePath(openFileDescriptor);
                // canRead guards against a path that exists but this process cannot read;
                // returning inside the try still closes the descriptor.
                if (resolveFilePath != null && resolveFilePath.canRead()) {
                    return Typeface.createFromFile(resolveFilePath);
                }
                try (FileInputStream fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor())) {
                    typeface = super.createFromInputStream(context, fileInputStream);
                }
            } catch (IOException e) {
                return null;
            }
        }
        return typeface;
    }
}
