/*
 * Builds one payment-option tile sized from the screen. The tile has a framed square picture at
 * the top and a text button over a backing image at the bottom, all laid out in proportion to the
 * tile's own width and height. After construction, setOrderWith3Elements puts the tile in one of
 * three slots along the bottom of the screen. A caller that creates three tiles and passes 1, 2
 * and 3 gets a centred row with equal gaps.
 */
package com.zendelia.ruletgaja.model.payments;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zendelia.ruletgaja.asset.Asset;

public class PaymentClickableElement extends Group {
    private Image paymentImage ;
    private Image frame;
    public PaymentClickableElement(Image paymentImage, String text) {
        // The tile takes 20% of screen width and 65% of screen height, and every child below is
        // sized from these two values, so they must be set first.
        setWidth(Gdx.graphics.getWidth()*0.2f);
        setHeight(Gdx.graphics.getHeight()*0.65f);
        this.paymentImage = paymentImage;
        frame=new Image(Asset.getByName("polje"));
        frame.setPosition(0, 0);
        frame.setWidth(getWidth());
        frame.setHeight(getHeight());
        this.paymentImage = paymentImage;
        // The y value is computed from width so that the square picture's top edge sits 0.05 of
        // width below the tile top, the same as its side margin. For example, a 200x390 tile gives
        // y=200 and size 180, so the top edge is at 380.
        this.paymentImage.setPosition(getWidth()*0.05f, getHeight()-getWidth() *0.95f);
        this.paymentImage.setWidth(getWidth()*0.9f);
        this.paymentImage.setHeight(getWidth()*0.9f);
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font= Asset.getFont18();
        // The channels are divided by 255 because libGDX colors take components in the 0 to 1
        // range.
        textButtonStyle.fontColor=new Color(243.0f/255f,205.0f/255f,108.0f/255f,1);
        textButtonStyle.disabledFontColor=Color.GRAY;
        textButtonStyle.downFontColor=Color.GRAY;
        TextButton textButton = new TextButton(text, textButtonStyle);
        textButton.setPosition(getWidth()*0.05f,getHeight()*0.05f);
        textButton.setWidth(getWidth()*0.9f);
        textButton.setHeight(getHeight()*0.3f);
        // The backing image uses exactly the text button's rectangle and is added before it, so
        // the text is drawn on top.
        Image nalog=new Image(Asset.getTextureByName("nalog"));
        nalog.setPosition(getWidth()*0.05f,getHeight()*0.05f);
        nalog.setWidth(getWidth()*0.9f);
        nalog.setHeight(getHeight()*0.3f);
        this.addActor(frame);
        this.addActor(this.paymentImage);
        this.addActor(nalog);
        this.addActor(textButton);
    }



    /**
     * A value other than 1, 2 or 3 falls through the switch and leaves the position unchanged.
     */
    public void setOrderWith3Elements(int i) {
        switch (i){
            case 1: setFirst3();break;
            case 2: setSecond3();break;
            case 3: setThird3();break;
        }
    }

    /**
     * On a 1000-wide screen the tile is 200 wide, so slots 1, 2 and 3 start at x=150, 400 and 650.
     * That leaves 50-pixel gaps and a row centred on 500.
     */
    private void setFirst3(){
        setPosition(Gdx.graphics.getWidth()/2-(this.getWidth()*(3/2f))-(Gdx.graphics.getWidth()*0.05f),
                Gdx.graphics.getHeight()*0.05f);
    }
    private void setSecond3(){
        setPosition(Gdx.graphics.getWidth()/2-(this.getWidth()*(0.5f)),
                Gdx.graphics.getHeight()*0.05f);
    }
    private void setThird3(){
        setPosition(Gdx.graphics.getWidth()/2+(this.getWidth()*(0.5f))+(Gdx.graphics.getWidth()*0.05f),
                Gdx.graphics.getHeight()*0.05f);
    }


}
