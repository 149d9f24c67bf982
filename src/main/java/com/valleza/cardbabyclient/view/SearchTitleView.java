/*
 * Search title bar that runs in one of two modes chosen by a boolean XML attribute: an editable
 * field with a clear button, or plain text. In edit mode, typing updates keyWord and the clear
 * button and notifies the listener. The search button or the IME search action builds a query from
 * the text or the hint and passes it to onSearchClick. setKeyWord fills the field while
 * suppressing change callbacks until the field is next touched. The back button finishes the host
 * Activity.
 */
package com.valleza.cardbabyclient.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppResources;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.utils.KeyboardUtils;

public class SearchTitleView extends LinearLayout implements
        TextWatcher, View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener {

    public ImageView backButton;
    public EditText searchEdit;
    public TextView searchText;
    private ImageView clearButton;
    private ImageView searchButton;
    private OnSearchListener searchListener;
    private boolean suppressCallback = false;
    private Activity activity;
    private View rootView;

    private String keyWord;

    public SearchTitleView(Context context) {
        this(context, null);
    }

    public SearchTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity: the cast fails otherwise, and back needs it to call
        // finish.
        activity = (Activity) context;
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_common_top_search, this);
        backButton = (ImageView) rootView.findViewById(R.id.id_iv_back);
        backButton.setOnClickListener(this);

        searchButton = (ImageView) rootView.findViewById(R.id.id_iv_search);
        searchButton.setOnClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleables.SearchTitleView);
        // Attribute index 0 of the styleable selects edit mode and defaults to false, the text
        // mode.
        initSearchMode(typedArray.getBoolean(0, false));
        typedArray.recycle();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            activity.finish();
        } else if (v == searchButton) {
            performSearch();
        } else if (clearButton == v) {
            searchEdit.setText("");
        }
    }

    private void initSearchMode(boolean isEditMode) {

        // Only the chosen mode's stub is inflated, so searchEdit and clearButton stay null in text
        // mode.
        if (isEditMode && searchEdit == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.id_vs_edit);
            viewStub.inflate();

            searchEdit = (EditText) rootView.findViewById(R.id.id_edt_search);
            // defaultHint is static, so every instance compares against the hint of the most
            // recently inflated edit bar.
            defaultHint = searchEdit.getHint().toString().trim();
            clearButton = (ImageView) rootView.findViewById(R.id.id_iv_delete);
            clearButton.setOnClickListener(this);
            clearButton.setVisibility(View.GONE);
            searchEdit.addTextChangedListener(this);
            searchEdit.setOnTouchListener(this);
            searchEdit.setOnEditorActionListener(this);
        } else if (!isEditMode && searchText == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.id_vs_txt);
            viewStub.inflate();

            searchText = (TextView) rootView.findViewById(R.id.id_tv_search);
            searchText.setOnClickListener(this);
        }
    }

    public void setOnSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While suppressed, a change is not stored in keyWord, the clear button is not updated and
        // the listener is not told.
        if (!suppressCallback) {
            String text = s.toString().trim();
            keyWord = text;
            if (!TextUtils.isEmpty(text)) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }

            if (searchListener != null) {
                searchListener.onSearchTextChanged(searchEdit, text);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every touch event of a gesture, so the listener can be called several times per
        // tap. Clearing suppressCallback here re-enables change reports after setKeyWord, and the
        // stored keyword is sent again.
        if (v == searchEdit) {
            if (!TextUtils.isEmpty(keyWord)) {
                clearButton.setVisibility(View.VISIBLE);
            }

            suppressCallback = false;
            if (searchListener != null) {
                searchListener.onSearchTouch(searchEdit);
                searchListener.onSearchTextChanged(searchEdit, keyWord);
            }
        }

        // Returning false lets the EditText still handle the touch itself, e.g. focus and cursor
        // placement.
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(getContext(), searchEdit);
            performSearch();
        }
        return false;
    }

    private void performSearch() {
        // Does nothing in text mode, since searchEdit is null there.
        if (searchListener != null && searchEdit != null) {
            String search = searchEdit.getText().toString().trim();
            // An empty field falls back to the hint, and the layout's original hint counts as no
            // query. E.g. with a recommended hint "abc", an empty field searches "abc"; with the
            // original hint it searches "".
            if (TextUtils.isEmpty(search)) {
                search = searchEdit.getHint().toString().trim();
            }

            if (TextUtils.equals(defaultHint, search)) {
                search = "";
            }

            searchListener.onSearchClick(searchEdit, search);
        }
    }

    private static String defaultHint;

    public void setRecomKeyWordHint(String value) {
        // An empty value keeps the current hint. This needs edit mode.
        if (!TextUtils.isEmpty(value)) {
            searchEdit.setHint(value);
        }
    }

    public void setKeyWord(String keyWord) {
        // Set before setText so the resulting afterTextChanged is ignored; keyWord is assigned
        // directly, untrimmed. The cursor is then moved to the end of the text.
        suppressCallback = true;
        this.keyWord = keyWord;
        searchEdit.setText(keyWord);
        searchEdit.setSelection(searchEdit.getText().length());
    }

    public String getKeyWord() {
        return keyWord;
    }


    public interface OnSearchListener {

        void onSearchTextChanged(View view, String text);

        void onSearchClick(View view, String text);

        void onSearchTouch(View view);
    }
}
