// Stand-in for OnBannerClickListener of the youth banner library: position counts from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
