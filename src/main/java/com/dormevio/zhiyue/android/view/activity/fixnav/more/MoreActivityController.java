/*
 * Builds the "more" menu screen. onCreate asks the application's model for its app clips, and
 * buildData turns each more-clip into a typed row, dropping the publish row when the application
 * hides publishing. The nested Adapter then binds those rows to a ListView. Each row's type picks
 * an icon and a click listener, and every listener forwards to the single MenuAction built in the
 * constructor with this class's request codes. None of the other lifecycle callbacks rebuild or
 * refresh the list.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.activity.utils.ActivityController;
import com.dormevio.zhiyue.android.view.badge.BadgeRegister;
import com.dormevio.zhiyue.android.view.navigation.controller.MenuAction;
import com.dormevio.zhiyue.android.view.navigation.model.Reloader;

import java.util.ArrayList;

public class MoreActivityController extends ActivityController {


    /**
     * Request codes 1 through 7 are only passed to MenuAction in the constructor; onActivityResult
     * below does not act on any of them.
     */
    private static final int REQUEST_LOGIN_FOR_GOTOCLIP_FLAG = 6;
    /**
     * Becomes true only when onCreate finds clip data and attaches the adapter; stays false if the
     * model has no app clips.
     */
    private boolean created = false;
    private static final int REQUEST_LOGIN_FOR_CHATTING = 1;
    private static final int REQUEST_LOGIN_FOR_CHAT_FLAG = 2;
    private static final int REQUEST_LOGIN_FOR_PUBLISH = 3;
    private static final int REQUEST_LOGIN_FOR_TOUGAO = 4;
    private static final int REQUEST_FOR_VIPCENTER_FLAG = 5;
    private MenuAction menuAction;
    private static final int REQUEST_VIP_LOGIN_FOR_GOTOCLIP_FLAG = 7;

    public MoreActivityController(Activity activity, ViewGroup root) {
        super(activity, root);
        // One MenuAction, given a Reloader for the same activity, is shared by every row listener
        // the Adapter creates, so all taps go through it with these request codes.
        menuAction = new MenuAction(activity,
                new Reloader(activity),
                REQUEST_LOGIN_FOR_CHATTING, REQUEST_LOGIN_FOR_TOUGAO,
                REQUEST_LOGIN_FOR_PUBLISH, REQUEST_FOR_VIPCENTER_FLAG, REQUEST_LOGIN_FOR_GOTOCLIP_FLAG, REQUEST_VIP_LOGIN_FOR_GOTOCLIP_FLAG);
    }

    @Override
    public boolean isCreated() {
        return created;
    }

    /**
     * Returns false and leaves the screen untouched when the model has no app clips. An empty
     * more-clip list still succeeds, giving an empty ListView and setting created.
     */
    @Override
    public boolean onCreate(Bundle savedInstanceState, Object inputArgs) {
        boolean ret = true;
        ZhiyueApplication application = (ZhiyueApplication) activity.getApplication();

        ArrayList<MoreItemMeta> moreArr = buildData(application);
        if (moreArr == null) ret = false;
        else {
            LayoutInflater li = activity.getLayoutInflater();
            Adapter adap = new Adapter(activity,menuAction,li,moreArr);
            ListView lv = (ListView) findViewById(R.id.dt);
            lv.setAdapter(adap);

            this.created = true;
        }
        return ret;
    }

    /**
     * Does nothing, so after a font change or new clip data nothing here rebuilds the rows or
     * notifies the adapter.
     */
    @Override
    public void onResume(Object inputArgs, boolean fontChanged) {

    }

    @Override
    public void finish() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Results for the request codes handed to MenuAction arrive here but are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Returns null when the model has no app clip list, which onCreate treats as failure.
     * Otherwise it keeps getMoreClip's order and drops only PUBLISH rows when showPublish is
     * false. For example, clips typed SETTING, PUBLISH, SEARCH with publishing hidden give two
     * rows, SETTING then SEARCH.
     */
    private ArrayList<MoreItemMeta> buildData(ZhiyueApplication application) {
        ArrayList<MoreItemMeta> ret = null;

        ZhiyueModel model = application.getZhiyueModel();
        ClipMetaList metaList = model.getAppClips();
        if (metaList == null) ret = null;
        else {
            ArrayList<ClipMeta> metas;

            boolean showPublish = application.showPublish();
            // The capacity of 3 is only a starting size; the list grows for more clips.
            ret = new ArrayList<MoreItemMeta>(3);
            metas = metaList.getMoreClip();
            for (ClipMeta meta : metas) {
                // The row type comes from MoreItemType.map, which picks the constant at the same
                // ordinal as the clip's column type.
                MoreItemMeta midata = new MoreItemMeta(meta);
                // the publish entry is hidden when publishing is disabled
                if (midata.getType() == MoreItemType.PUBLISH && !showPublish) {
                    continue;
                }
                ret.add(midata);
            }
        }
        return ret;
    }


    /**
     * Serves moreData to the ListView by position; each bind sets the icon, label and tap action
     * from the row's type.
     */
    public static class Adapter extends BaseAdapter {

        final Activity context;
        final MenuAction menuAction;
        ArrayList<MoreItemMeta> moreData;
        final LayoutInflater inflater;

        public Adapter(Activity context, MenuAction menuAction, LayoutInflater li, ArrayList<MoreItemMeta> moreData) {
            this.context = context;
            this.menuAction = menuAction;
            this.inflater = li;
            this.moreData = moreData;
        }

        @Override
        public int getCount() {
            return moreData.size();
        }

        @Override
        public Object getItem(int i) {
            return moreData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View ret = createView(convertView);
            ViewHolder holder = (ViewHolder) ret.getTag();

            MoreItemMeta meta = moreData.get(i);
            setView(meta, holder);
            // The cast requires the root of nav_fix_more_item to be a ViewGroup.
            BadgeRegister.registerMenuItemBadge(context, (ViewGroup) ret, meta.getMeta());

            return ret;
        }

        /**
         * Chooses icon, label and tap action by row type. Types with no case here (USER_FEED,
         * splitter, cover, coverHistory) fall to default, which sets the label with no icon or tap.
         */
        public void setView(MoreItemMeta data, ViewHolder holder) {
            switch (data.getType()) {
                case PUBLISH: {
                    setPublish(data, holder);
                }
                break;
                case SETTING: {
                    setSetting(data, holder);
                }
                break;
                case USER_CENTER: {
                    setUserCenter(data, holder);
                }
                break;
                case ARTICLE: {
                    setArticle(data, holder);
                }
                break;
                case POST: {
                    setPost(data, holder);
                }
                break;
                case CHATTING: {
                    setChatting(data, holder);
                }
                break;
                case SEARCH: {
                    setSearch(data, holder);
                }
                break;
                case CONTRIB: {
                    setContrib(data, holder);
                }
                break;
                case MYLIKED: {
                    setMyLiked(data, holder);
                }
                break;
                case PLUGIN: {
                    setPlugin(data, holder);
                }
                break;
                case PRIVATED: {
                    setPrivated(data, holder);
                }
                break;
                case CLIP: {
                    setGotoClip(data, holder);
                }
                break;
                default: {
                    set(data, holder);
                }
                break;
            }
        }

        /**
         * Sets the label and clears the icon and click listener that a recycled row may carry.
         */
        private void set(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageDrawable(null);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(null);
        }

        /**
         * PRIVATED and CLIP rows both open the clip through gotoClip with true; they differ only
         * in icon, and CLIP reuses the plugin icon.
         */
        private void setPrivated(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageResource(R.drawable.nav_fix_privated);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    menuAction.gotoClip(data.getMeta(), true);
                }
            });
        }

        private void setGotoClip(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageResource(R.drawable.nav_fix_plugin);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    menuAction.gotoClip(data.getMeta(), true);
                }
            });
        }

        /**
         * Plugin rows open by the clip's URL, id and name rather than by the clip object.
         */
        private void setPlugin(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageResource(R.drawable.nav_fix_plugin);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    menuAction.gotoPlugin(data.getMeta().getUrl(), data.getMeta().getId(), data.getMeta().getName());
                }
            });
        }

        /**
         * Liked, contribution and article rows pass the tapped view and true to their MenuAction
         * calls; search, chatting, post, setting and publish rows pass only the view.
         */
        private void setMyLiked(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageResource(R.drawable.nav_fix_like_cancel);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    menuAction.gotoMyLike(view, true);
                }
            });
        }

        private void setContrib(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageResource(R.drawable.nav_fix_community_cancel);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    menuAction.gotoContriblist(view, true);
                }
            });
        }

        private void setSearch(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageResource(R.drawable.nav_fix_search_cancel);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    menuAction.gotoSearch(view);
                }
            });
        }

        private void setChatting(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageResource(R.drawable.nav_fix_chatting_cancel);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    menuAction.gotoChatting(view);
                }
            });
        }

        private void setPost(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageResource(R.drawable.nav_fix_tougao_cancel);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    menuAction.gotoTougao(view);
                }
            });
        }

        private void setArticle(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageResource(R.drawable.nav_fix_article_cancel);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    menuAction.gotoUserFeed(view, true);
                }
            });
        }


        /**
         * The login check runs on each tap, not at bind time, so a login or logout after the list
         * is shown still routes the tap correctly: anonymous users go to login, others to VIP
         * info.
         */
        private void setUserCenter(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageResource(R.drawable.nav_fix_vip_cancel);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ZhiyueApplication app = (ZhiyueApplication) context.getApplication();
                    if (app.getZhiyueModel().isUserAnonymous()) {
                        menuAction.gotoLogin(view);
                    } else {
                        menuAction.gotoShowVipInfo(view);
                    }
                }
            });
        }


        private void setSetting(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageResource(R.drawable.nav_fix_setting);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    menuAction.gotoSetting(view);
                }
            });
        }

        private void setPublish(final MoreItemMeta data, ViewHolder holder) {
            holder.img.setImageResource(R.drawable.nav_fix_publish);
            holder.text.setText(data.getMeta().getName());
            holder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    menuAction.gotoPublish(view);
                }
            });
        }

        /**
         * Inflates only when no view is offered for reuse and stores the ViewHolder in its tag
         * once. getView then reads that tag, so any convertView given here must have come from
         * this adapter. Inflating with a null parent drops the layout_ attributes on the layout's
         * root.
         */
        private View createView(View convertView) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.nav_fix_more_item, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return convertView;
        }

        /**
         * Holds the row root and its icon and label views, looked up once per inflated row so that
         * rebinding skips findViewById.
         */
        class ViewHolder {
            final View root;
            final ImageView img;
            final TextView text;

            ViewHolder(View root) {
                this.root = root;
                img = (ImageView) root.findViewById(R.id.img);
                text = (TextView) root.findViewById(R.id.desc);
            }
        }

    }
}
