/*
 * Builds a full-screen page from the given title, image name, text and optional link. It shows a
 * gold centred title, the picture on the left, wrapped text on the right, and a back button whose
 * behaviour the caller supplies.
 */
package com.zendelia.ruletgaja.model.whatsnew;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;

/**
 * Full-screen What's new page: title, image and text of this version, with a back button. The
 * link, when there is one, is shown under the text.
 */
public class WhatsNewContent extends Group {

    public WhatsNewContent(String title, String text, String image, String link, String linkTarget,
                           InputListener backListener) {
        // Sizes come from the current window size in Gdx.graphics, not from a parent, so all
        // positions are in screen pixels.
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        setSize(width, height);

        Color gold = new Color(243.0f / 255.0f, 205.0f / 255.0f, 108.0f / 255.0f, 1);

        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = Asset.getButtonsFont();
        titleStyle.fontColor = gold;
        Label titleLabel = new Label(title, titleStyle);
        titleLabel.setBounds(0, height * 0.85f, width, height * 0.1f);
        titleLabel.setAlignment(Align.center);

        // image is a texture name looked up in Asset, not a file path.
        Image picture = new Image(Asset.getTextureByName(image));
        picture.setBounds(width * 0.05f, height * 0.3f, width * 0.25f, height * 0.5f);

        Label.LabelStyle textStyle = new Label.LabelStyle();
        textStyle.font = Asset.getFont();
        textStyle.fontColor = Color.WHITE;
        // A non-null link is appended after a blank line; with a null link the label holds only
        // the text.
        Label textLabel = new Label(link != null ? text + "\n\n" + link : text, textStyle);
        textLabel.setWrap(true);
        textLabel.setAlignment(Align.topLeft);
        // The picture spans 5% to 30% of the width and the text 35% to 95%. Both end at 80% of the
        // height, the picture starting at 30% and the text at 20%. This leaves room for the title
        // above and the back button below.
        textLabel.setBounds(width * 0.35f, height * 0.2f, width * 0.6f, height * 0.6f);

        TextButton.TextButtonStyle backStyle = new TextButton.TextButtonStyle();
        backStyle.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
        backStyle.down = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        backStyle.font = Asset.getButtonsFont();
        backStyle.fontColor = Color.WHITE;
        TextButton back = new TextButton(MultilanguageSupport.getInstance().getValue("back"), backStyle);
        back.setBounds(width * 0.4f, height * 0.04f, width * 0.2f, height * 0.1f);
        // The caller's listener is the button's only action; this class does not remove itself.
        back.addListener(backListener);

        addActor(titleLabel);
        addActor(picture);
        addActor(textLabel);
        addActor(back);
    }
}
