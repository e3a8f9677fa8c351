package com.galmeto.meshow.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Keeps one row's child views so they are looked up once and reused. The picture arrays hold one
 * entry per picture slot; image is the owning screen.
 */
final class ItemViewHolder {
    ImageView avatar;// 头像
    ImageView levelIcon;// 等级
    ImageView coverIcon;// 封面
    ImageView richIcon;// 财富
    ImageView actorIcon;// 主播徽章
    TextView replyView;// 评论
    TextView nickName;// 昵称
    TextView contentView;// 内容
    TextView timeView;// 时间

    RelativeLayout[] picLayouts;// 图片控件容器

    ImageView[] picViews;// 图片
    TextView[] picTexts;// 图片个数展示
    View divider;// 分割线
    ProgressBar progressBar;// 进度条
    View replyBar;// 评论条
    RelativeLayout textLayout;// 文字消息容器
    RelativeLayout picLayout;// 图片消息容器
    RelativeLayout imageContainer;// 图片消息容器
    FrameLayout videoContainer;// 视频容器
    VideoPlayView videoView;// 视频UI
    ImageView roomIcon;// 直播间图标
    TextView countView;// 评论数
    ImageView playIcon;// 播放按钮
    RelativeLayout voiceLayout;// 语音容器

    final MessageDetailedImage image;

    ItemViewHolder(MessageDetailedImage messageDetailedImage) {
        image = messageDetailedImage;
    }
}
