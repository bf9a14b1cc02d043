/*
 * Shows the session user's QR card full screen: name and avatar at the top and the QR image
 * decoded from the user's Base64 field. All data comes from UserSession at creation, so later
 * changes are not reflected until the activity is opened again. The back control in the header
 * finishes the activity.
 */
package com.daldarix.schooloa.main_unit.unit_me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.LoadPictureUtil;

public class QrCardActivity extends AppCompatActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.qr_card_name)
    TextView iv_name;
    @BindView(R.id.qr_card_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_qrCard)
    ImageView iv_card;




    @OnClick(R.id.header_back)
    public void onClickFinish() {
        finish();
    }


    private void loadUserInfo() {
        String name = UserSession.getInstance().getUserInfo().getUser().getName();
        String avatar = UserSession.getInstance().getUserInfo().getUser().getAvatar();
        iv_name.setText(name);
        // Loads the avatar URL through ImageLoader with the same options the profile page uses.
        ImageLoader.getInstance().displayImage(avatar, iv_avatar, LoadPictureUtil.getNoRoundRadisOptions());

    }


    private void loadQrCardImage() {
        // Decodes the Base64 QR string into bytes; if they are not an image, BitmapFactory returns
        // null and the view shows no bitmap.
        byte[] imgByte = Base64.decode(UserSession.getInstance().getUserInfo().getUser().getQrCard(), Base64.DEFAULT);
        Bitmap photoBmp = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        iv_card.setImageBitmap(photoBmp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_card);

        // Binding must run before the title and loaders, since they use the bound fields.
        ButterKnife.bind(this);
        tv_title.setText("二维码名片");

        loadUserInfo();
        loadQrCardImage();
    }
}
