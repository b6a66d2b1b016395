package vn.calmeren.messenger.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.io.InputStream;

import unnamed.ResourceUtils;

import vn.calmeren.messenger.R;

/**
 * A contact's picture: the photo when there is one, else the initials of the name on a coloured
 * circle, else (no name, or a name that starts with no letter) the default contact picture.
 */
public class AvatarView extends AppCompatImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * photoUri is a content URI string such as a contact's PHOTO_URI, or null.
     */
    public void loadAvatar(String photoUri, String name, String number) {
        Bitmap photo = null;
        if (photoUri != null) {
            try {
                InputStream stream = getContext().getContentResolver().openInputStream(Uri.parse(photoUri));
                photo = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (Exception ignored) {
                // an unreadable photo shows the initials instead
            }
        }
        setAvatar(photo, name, number);
    }

    public void setAvatar(Bitmap photo, String name, String number) {
        String initials = getInitials(name);
        if (photo != null) {
            setImageBitmap(photo);
        } else if (initials != null) {
            setImageDrawable(new InitialsDrawable(initials, ResourceUtils.getColor(getContext(), R.color.colorPrimary)));
        } else {
            setImageResource(R.drawable.contact_pic);
        }
        setContentDescription(TextUtils.isEmpty(name) ? number : name);
    }

    /**
     * The first letters of the first and last words, e.g. "AB" for "Ann Bell"; null when the name
     * does not start with a letter.
     */
    private static String getInitials(String name) {
        if (name == null || name.trim().isEmpty() || !Character.isLetter(name.trim().charAt(0))) {
            return null;
        }
        String[] words = name.trim().split("\\s+");
        String initials = words[0].substring(0, 1);
        if (words.length > 1 && Character.isLetter(words[words.length - 1].charAt(0))) {
            initials += words[words.length - 1].substring(0, 1);
        }
        return initials.toUpperCase();
    }

    private static class InitialsDrawable extends Drawable {
        private final String text;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        InitialsDrawable(String text, int color) {
            this.text = text;
            circlePaint.setColor(color);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
            textPaint.setTextSize(radius * 0.8f);
            canvas.drawText(text, bounds.exactCenterX(),
                    bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
