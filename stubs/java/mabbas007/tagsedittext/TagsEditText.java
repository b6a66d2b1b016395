package mabbas007.tagsedittext;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for TagsEditText (com.github.mabbas007:TagsEditText, not served here), in the form
 * this app uses, which also reports each tag added and removed: an AutoCompleteTextView in which
 * each item picked from the dropdown becomes a tag at the start of the text. The tag's text is
 * the item as the adapter's Filter converts it (toString() unless the Filter says otherwise).
 * Only the text typed after the tags is filtered. Deleting into a tag, or the space after it,
 * removes that tag.
 */
public class TagsEditText extends AutoCompleteTextView {
    private static final char SEPARATOR = ' ';
    private static final int TAG_BACKGROUND = Color.parseColor("#cfd8dc");

    private final List<String> tags = new ArrayList<>();
    private TagsEditListener listener;
    private boolean rendering;

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();

        /**
         * @param position the picked item's position in the adapter
         */
        void onTagAdded(int position);

        /**
         * @param index the removed tag's index among the tags, in the order they were added
         */
        void onTagRemoved(int index);
    }

    private static class TagSpan extends BackgroundColorSpan {
        final int index;

        TagSpan(int index) {
            super(TAG_BACKGROUND);
            this.index = index;
        }
    }

    public TagsEditText(Context context) {
        super(context);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addTag(position);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!rendering) {
                    removeBrokenTags(s);
                }
            }
        });
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    private void addTag(int position) {
        CharSequence tag = convertSelectionToString(getAdapter().getItem(position));
        if (listener != null) {
            listener.onTagAdded(position);
        }
        tags.add(tag.toString());
        render("");
        if (listener != null) {
            listener.onTagsChanged(tags);
        }
    }

    /**
     * A tag whose text or following space was edited is dropped, highest index first so that
     * each reported index is still valid when it is heard.
     */
    private void removeBrokenTags(Editable text) {
        boolean[] intact = new boolean[tags.size()];
        for (TagSpan span : text.getSpans(0, text.length(), TagSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            intact[span.index] = end < text.length() && text.charAt(end) == SEPARATOR
                    && text.subSequence(start, end).toString().equals(tags.get(span.index));
        }
        boolean removed = false;
        for (int i = tags.size() - 1; i >= 0; i--) {
            if (!intact[i]) {
                tags.remove(i);
                removed = true;
                if (listener != null) {
                    listener.onTagRemoved(i);
                }
            }
        }
        if (removed) {
            render(typedText(text));
            if (listener != null) {
                listener.onTagsChanged(tags);
            }
        }
    }

    private void render(CharSequence typed) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            int start = text.length();
            text.append(tags.get(i));
            text.setSpan(new TagSpan(i), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(SEPARATOR);
        }
        text.append(typed);
        rendering = true;
        setText(text, false);
        setSelection(text.length());
        rendering = false;
    }

    /**
     * The text without the tags and the space after each.
     */
    private static CharSequence typedText(CharSequence text) {
        if (!(text instanceof Spanned)) {
            return text;
        }
        SpannableStringBuilder typed = new SpannableStringBuilder(text);
        TagSpan[] spans = typed.getSpans(0, typed.length(), TagSpan.class);
        for (TagSpan span : spans) {
            int start = typed.getSpanStart(span);
            int end = typed.getSpanEnd(span);
            if (end < typed.length() && typed.charAt(end) == SEPARATOR) {
                end++;
            }
            typed.delete(start, end);
        }
        return typed.toString();
    }

    @Override
    protected void replaceText(CharSequence text) {
        // The picked item becomes a tag in the item click listener instead.
    }

    @Override
    public boolean enoughToFilter() {
        return typedText(getText()).length() >= getThreshold();
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(typedText(text), keyCode);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (listener != null) {
            listener.onEditingFinished();
        }
    }
}
