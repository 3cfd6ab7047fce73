/*
 * Mutable data for one search result row; getView reads these fields each time it binds the row.
 */
package com.meltavex.photo.android.ui.discover.adapter;

public class SearchUserAdapter$UserItem {
    public String userName;
    public long userId;
    public String headUrl;
    public String firstIconUrl;
    public String secondIconUrl;
    // 关注不使用额外信息
    public int relation;
    // 是否显示关注按钮（去掉登录用户）
    public boolean showFollow = true;
}
