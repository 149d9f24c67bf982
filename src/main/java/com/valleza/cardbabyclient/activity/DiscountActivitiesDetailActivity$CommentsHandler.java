package com.valleza.cardbabyclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valleza.cardbabyclient.entity.Comment;
import com.valleza.cardbabyclient.entity.ResultInfo;
import com.valleza.cardbabyclient.util.StringUtil;

class DiscountActivitiesDetailActivity$CommentsHandler extends Handler {
    final DiscountActivitiesDetailActivity activity;

    DiscountActivitiesDetailActivity$CommentsHandler(DiscountActivitiesDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 1:
                ResultInfo commentResult = (ResultInfo)msg.obj;
                if(commentResult.getStatus().equals("1")) {
                    Toast.makeText(this.activity, commentResult.getResult(), 0).show();
                    this.activity.createView.edit_comments_content.setText("");
                } else {
                    Toast.makeText(this.activity, commentResult.getResult(), 0).show();
                }
                break;
            case 2:
                if(this.activity.comments.getData().size() < 3) {
                    this.activity.createView.layout_view_more_comments.setVisibility(8);
                }

                if(this.activity.comments.getData().size() > 0) {
                    int i = Integer.valueOf(this.activity.comments.getPage().getNumbertotal()).intValue();
                    switch(i) {
                        case 1:
                            this.activity.createView.tv_comments_username_first.setText(((Comment)this.activity.comments.getData().get(0)).getAuthor());
                            this.activity.createView.tv_comments_time_first.setText(((Comment)this.activity.comments.getData().get(0)).getPostTime());
                            this.activity.createView.tv_comments_content_first.setText(((Comment)this.activity.comments.getData().get(0)).getContent());
                            this.activity.createView.layout_comments_list_second.setVisibility(8);
                            this.activity.createView.view_comments_line_first.setVisibility(8);
                            this.activity.createView.layout_comments_list_third.setVisibility(8);
                            this.activity.createView.view_comments_line_second.setVisibility(8);
                            this.activity.createView.tv_comments_content_second.setVisibility(8);
                            this.activity.createView.tv_comments_content_third.setVisibility(8);
                            break;
                        case 2:
                            this.activity.createView.tv_comments_username_first.setText(((Comment)this.activity.comments.getData().get(0)).getAuthor());
                            this.activity.createView.tv_comments_time_first.setText(((Comment)this.activity.comments.getData().get(0)).getPostTime());
                            this.activity.createView.tv_comments_content_first.setText(((Comment)this.activity.comments.getData().get(0)).getContent());
                            this.activity.createView.tv_comments_username_second.setText(((Comment)this.activity.comments.getData().get(1)).getAuthor());
                            this.activity.createView.tv_comments_time_second.setText(((Comment)this.activity.comments.getData().get(1)).getPostTime());
                            this.activity.createView.tv_comments_content_second.setText(((Comment)this.activity.comments.getData().get(1)).getContent());
                            this.activity.createView.layout_comments_list_third.setVisibility(8);
                            this.activity.createView.view_comments_line_second.setVisibility(8);
                            this.activity.createView.tv_comments_content_third.setVisibility(8);
                            break;
                        default:
                            this.activity.createView.tv_comments_username_first.setText(((Comment)this.activity.comments.getData().get(0)).getAuthor());
                            this.activity.createView.tv_comments_time_first.setText(((Comment)this.activity.comments.getData().get(0)).getPostTime());
                            this.activity.createView.tv_comments_content_first.setText(((Comment)this.activity.comments.getData().get(0)).getContent());
                            this.activity.createView.tv_comments_username_second.setText(((Comment)this.activity.comments.getData().get(1)).getAuthor());
                            this.activity.createView.tv_comments_time_second.setText(((Comment)this.activity.comments.getData().get(1)).getPostTime());
                            this.activity.createView.tv_comments_content_second.setText(((Comment)this.activity.comments.getData().get(1)).getContent());
                            this.activity.createView.tv_comments_username_third.setText(((Comment)this.activity.comments.getData().get(2)).getAuthor());
                            this.activity.createView.tv_comments_time_third.setText(((Comment)this.activity.comments.getData().get(2)).getPostTime());
                            this.activity.createView.tv_comments_content_third.setText(((Comment)this.activity.comments.getData().get(2)).getContent());
                    }
                } else {
                    this.activity.createView.layout_comments_list_first.setVisibility(8);
                    this.activity.createView.layout_comments_list_second.setVisibility(8);
                    this.activity.createView.view_comments_line_first.setVisibility(8);
                    this.activity.createView.layout_comments_list_third.setVisibility(8);
                    this.activity.createView.view_comments_line_second.setVisibility(8);
                    this.activity.createView.tv_comments_content_first.setVisibility(8);
                    this.activity.createView.tv_comments_content_second.setVisibility(8);
                    this.activity.createView.tv_comments_content_third.setVisibility(8);
                }
                break;
            case 3:
                ResultInfo resultInfo = (ResultInfo)msg.obj;
                if(!StringUtil.isEmpty(resultInfo.getStatus()) && resultInfo.getStatus().equals("1")) {
                    this.activity.preference.setMood3(resultInfo.getMood3());
                    this.activity.preference.setMood1(resultInfo.getMood1());
                    DiscountListActivity.preferenceList.set(this.activity.position - 2, this.activity.preference);
                    this.activity.createView.btn_praise.setText(resultInfo.getMood3() + "");
                    this.activity.createView.btn_trample.setText(resultInfo.getMood1() + "");
                } else {
                    Toast.makeText(this.activity, resultInfo.getResult(), 0).show();
                }
        }

    }
}
