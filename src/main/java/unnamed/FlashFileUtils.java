/*
 * Maps a CallFlashItem to a file in the app cache's TempFileFlash directory. The name is the
 * item's id, an underscore and the MD5 hex of its video string, so a different video string gives
 * a different file name for the same id.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;

import vn.calmeren.messenger.call.model.CallFlashItem;

public class FlashFileUtils {

    public static File getCacheFile(Context context, CallFlashItem item) {
        File cacheDir = new File(context.getCacheDir(), "TempFileFlash");
        if (!cacheDir.exists()) {
            // The result of mkdir is ignored. If creation fails, the returned File points into a
            // directory that does not exist.
            cacheDir.mkdir();
        }
        String folder = cacheDir.getPath();
        String fileName = item.getId() + "_" + md5(item.getVideo());
        return new File(folder, fileName);
    }

    /**
     * Produces lowercase hex, two characters per digest byte: each byte is masked to 0..255 and
     * padded with a leading zero, so 0x0A becomes "0a". Any exception, including one from a null
     * input, yields an empty string. getBytes uses the platform default charset.
     */
    private static String md5(String s) {
        String hash = "";
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(s.getBytes());
            byte[] mb = m.digest();
            StringBuffer MD5Hash = new StringBuffer();
            for (int i = 0; i < mb.length; i++) {
                String h = Integer.toHexString(0xFF & mb[i]);
                if (h.length() == 1) MD5Hash.append('0');
                MD5Hash.append(h);
            }
            hash = MD5Hash.toString();
        } catch (Exception e) {
        }
        return hash;
    }

}
