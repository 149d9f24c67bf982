/*
 * Picks a search category for a typed keyword and manages the hot search hint shown in the search
 * box. classifyKeyword first matches the keyword's last two or three characters against the
 * category names, then falls back to substring lists checked in a fixed order. The hint lives in a
 * static field backed by preferences: loadSearchRecom fetches a keyword, setSearchHint stores it
 * in both places, and getSearchHint reads memory first, then preferences, then a string resource.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.callback.HotTextCallback;
import com.valleza.cardbabyclient.model.SearchBase;

import org.xutils.http.RequestParams;

public class SearchHintUtil {

    public static final String SEARCH_RECOM_KEY = "key_search_recom";

    /**
     * The position of each name is the index classifyKeyword returns, and the hard-coded returns 1
     * to 5 in the fallback loops rely on this order.
     */
    public static final String[] CATEGORY_NAMES = {"综合", "信用卡", "贷款", "问答", "点评", "网点"};
    public static final String[] CREDIT_CARD_WORDS = {"信用卡", "卡", "信用"};
    public static final String[] LOAN_WORDS = {"贷","贷款"};
    public static final String[] QUESTION_WORDS = {"吗", "问", "？", "?", "怎样", "怎么", "好不好", "如何", "问答","谁"};
    public static final String[] REVIEW_WORDS = {"点评", "评价", "评论", "关于", "评", "不好", "差", "好"};
    public static final String[] MAP_WORDS = {"地图", "网点", "ATM", "atm", "地点"};

    /**
     * Set only when loadSearchRecom hands a non-empty keyword to a non-null callback, and never
     * reset.
     */
    private static boolean keywordLoaded = false;

    private static String searchHint;

    /**
     * 根据关键字，分类
     * @param key key
     *
     * @return index
     */
    public static int classifyKeyword(String key) {
        //根据关键字判断同类型标识
        String lastChar3 = "";
        String lastChar2 = "";

        // A suffix match wins over any substring rule: "招商信用卡" ends with "信用卡" and returns 1,
        // while "信用卡贷款" ends with "贷款" and returns 2 although it contains "信用卡". Keys shorter than
        // two characters keep both suffixes empty, which equals no category name, and a null key
        // throws at key.length().
        if(key.length() >= 3) {
            lastChar3 = key.substring(key.length() - 3);
        }

        if(key.length() >= 2) {
            lastChar2 = key.substring(key.length() - 2);
        }

        for(int i = 0;i<CATEGORY_NAMES.length;i++) {
            if(TextUtils.equals(lastChar3, CATEGORY_NAMES[i]) || TextUtils.equals(lastChar2, CATEGORY_NAMES[i])) {
                return i;
            }
        }

        //信用卡
        for(int i = 0;i<CREDIT_CARD_WORDS.length;i++) {
            // The order of these loops settles overlaps: "信用卡怎么办" holds both a card word and "怎么"
            // and returns 1, and "好不好" is in the question list, so it returns 3 before the review
            // word "好" is tried.
            if(key.contains(CREDIT_CARD_WORDS[i])) {
                return 1;
            }
        }

        //贷款
        for(int i = 0;i<LOAN_WORDS.length;i++) {
            if(key.contains(LOAN_WORDS[i])) {
                return 2;
            }
        }

        //问答
        for(int i = 0;i<QUESTION_WORDS.length;i++) {
            if(key.contains(QUESTION_WORDS[i])) {
                return 3;
            }
        }

        //点评
        for(int i = 0;i<REVIEW_WORDS.length;i++) {
            if(key.contains(REVIEW_WORDS[i])) {
                return 4;
            }
        }

        //网点
        for(int i = 0;i<MAP_WORDS.length;i++) {
            if(key.contains(MAP_WORDS[i])) {
                return 5;
            }
        }

        // Empty keys and keys that match no list fall back to index 0.
        return 0;
    }

    /**
     * if keyword has loaded
     * @return boolean
     */
    public static boolean isKeywordLoaded() {
        return keywordLoaded;
    }

    /**
     * 获取搜索提示
     * @param context context
     *
     * @return hint
     */
    public static String getSearchHint(Context context, boolean isSearch) {
        // Preferences are reread only while the in-memory hint is empty, so a stored value is read
        // once and then served from memory until setSearchHint replaces it.
        if(TextUtils.isEmpty(searchHint)) {
            searchHint = PreferencesHelper.getString2(context, SEARCH_RECOM_KEY);
        }

        if(!TextUtils.isEmpty(searchHint)) {
            return searchHint;
        }
        // This resource fallback is not cached, so the next call checks preferences again.
        return isSearch ? context.getResources().getString(R.string.search_hint) : context.getResources().getString(R.string.index_hint);
    }

    public static void setSearchHint(Context context, String searchHint) {
        // An empty hint is ignored, which keeps the previous one in memory and in preferences.
        if(!TextUtils.isEmpty(searchHint)) {
            SearchHintUtil.searchHint = searchHint;
            //当搜索推荐热词的时候，将该词缓存
            PreferencesHelper.putString(context, SEARCH_RECOM_KEY, SearchHintUtil.searchHint);
        }
    }


    public static void loadSearchRecom(final Context context, final HotTextCallback callback) {

        // The path index and the request code passed to getData below are both 297.
        RequestParams requestParams = new RequestParams(ApiConfig.apiPaths.get(297));
        requestParams.addQueryStringParameter("Position", "SSH0101");

        DataRequestUtil.getData(context, new ActionListener() {
            @Override
            public void onResult(int resultCode, int requestCode, Object... results) {

                // Any other result code does nothing: the callback is not called and the cached
                // hint stays as it was.
                if (resultCode == 200) {

                    SearchBase searchBase = JsonUtil.parseDataObject(results[0].toString(), SearchBase.class);

                    String keyword = null;

                    if (searchBase != null && !TextUtils.isEmpty(searchBase.getKeyWord())) {
                        keyword = searchBase.getKeyWord();
                        setSearchHint(context, keyword);
                    }

                    // The hint is cached even when the callback is null, but keywordLoaded only
                    // turns true when a callback actually receives the keyword.
                    if(callback != null && !TextUtils.isEmpty(keyword)) {
                        keywordLoaded = true;
                        callback.onHotTextReady(keyword);
                    }
                }
            }
        }, 297, requestParams);
    }
}
