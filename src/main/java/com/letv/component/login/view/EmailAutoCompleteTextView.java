/*
 * Account field that suggests email addresses as the user types. After each edit it rebuilds the
 * adapter from suggestions, which pairs the typed name with each listed domain that extends
 * whatever follows the '@'. A threshold of 1 lets the list appear after a single character.
 */
package com.letv.component.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号输入框: 输入时提示常用邮箱后缀
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView implements TextWatcher {
    private static final String[] DOMAINS = {"qq.com", "163.com", "126.com", "sina.com", "sohu.com", "gmail.com", "letv.com"};

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
        addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Picking a suggestion also changes the text; skipping that case keeps the adapter from
        // being replaced in the middle of a completion.
        if (!isPerformingCompletion()) {
            setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line,
                    suggestions(s.toString())));
        }
    }

    /** text completed with every domain that starts with what follows its '@'. */
    private static List<String> suggestions(String text) {
        List<String> list = new ArrayList<String>();
        int at = text.indexOf('@');
        // Empty text or a leading '@' gives no suggestions.
        if (text.length() == 0 || at == 0) {
            return list;
        }
        String name = at < 0 ? text : text.substring(0, at);
        String typed = at < 0 ? "" : text.substring(at + 1);
        for (String domain : DOMAINS) {
            if (domain.startsWith(typed) && !domain.equals(typed)) {
                list.add(name + "@" + domain);
            }
        }
        return list;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
