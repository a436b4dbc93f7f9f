/*
 * Builds one row of a transaction table as five labels at 0, 20, 40, 60 and 80 percent of the
 * screen width. One constructor fills the row from a TransactionRecordDTO and places it by row
 * number. The no-argument constructor builds the localized column headers and places them one row
 * height above row 0. Each row is 10% of the screen height tall, so rows stacked by index do not
 * overlap.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.json.TransactionRecordDTO;

public class TransactionRow extends Group {
    public TransactionRow(int rowNumber, TransactionRecordDTO dto) {
        // Row 0 sits at 55% of the screen height and each further row is 10% lower, e.g. on a
        // 1000-pixel-tall screen row 2 is at y = 350. A large rowNumber gives a negative y.
        setPosition(0, Gdx.graphics.getHeight() * 0.55f - rowNumber * Gdx.graphics.getHeight() * 0.1f);
        setWidth(Gdx.graphics.getWidth());
        setHeight(Gdx.graphics.getHeight() * 0.1f);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Asset.getFont18();
        labelStyle.fontColor = new Color(243.0f/255.0f, 205.0f/255.0f, 108.0f/255.0f, 1);

        Label.LabelStyle amountStyle;
        // Only the exact string "payin" counts as a pay-in and shows in green; any other type,
        // null included, shows in red. Calling equals on the literal keeps a null type from
        // throwing.
        if("payin".equals(dto.getType())){
            amountStyle = new Label.LabelStyle();
            amountStyle.font = Asset.getFont18();
            amountStyle.fontColor = Color.GREEN;
        } else {
            amountStyle = new Label.LabelStyle();
            amountStyle.font = Asset.getFont18();
            amountStyle.fontColor = Color.RED;
        }

        String timeText = dto.getTime();
        timeLabel = new Label(timeText, labelStyle);
        timeLabel.setPosition(0, 0);

        String id = dto.getPaymentId();
        transactionId = new Label(id, labelStyle);
        transactionId.setPosition(getWidth() * 0.2f, 0);

        // The type column uses the same test, so any type other than "payin" is labeled as a
        // payout.
        String type = "payin".equals(dto.getType()) ?
                MultilanguageSupport.getInstance().getValue("transactions.payin") :
                MultilanguageSupport.getInstance().getValue("transactions.payout");
        transactionType = new Label(type, labelStyle);
        transactionType.setPosition(getWidth() * 0.4f, 0);

        String method = dto.getOrigin();
        methodLabel = new Label(method, labelStyle);
        methodLabel.setPosition(getWidth() * 0.6f, 0);

        // The credit is shown when the amount is null. If both are null, the text becomes "null".
        String amount = "" + (dto.getAmount() != null ? dto.getAmount() : dto.getCredit());
        amountLabel = new Label(amount, amountStyle);
        amountLabel.setPosition(getWidth() * 0.8f, 0);

        addActor(timeLabel);
        addActor(transactionId);
        addActor(transactionType);
        addActor(methodLabel);
        addActor(amountLabel);
    }

    public TransactionRow() {
        // 0.65 of the screen height is one row height above the first data row at 0.55, so the
        // headers sit directly over row 0.
        setPosition(0, Gdx.graphics.getHeight() * 0.65f);
        setWidth(Gdx.graphics.getWidth());
        setHeight(Gdx.graphics.getHeight() * 0.1f);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Asset.getFont18();
        labelStyle.fontColor = new Color(243.0f/255.0f, 205.0f/255.0f, 108.0f/255.0f, 1);

        timeLabel = new Label(MultilanguageSupport.getInstance().getValue("transactions.time"), labelStyle);
        timeLabel.setPosition(0, 0);

        transactionId = new Label(MultilanguageSupport.getInstance().getValue("transactions.paymentid"), labelStyle);
        transactionId.setPosition(getWidth() * 0.2f, 0);

        transactionType = new Label(MultilanguageSupport.getInstance().getValue("transactions.type"), labelStyle);
        transactionType.setPosition(getWidth() * 0.4f, 0);

        methodLabel = new Label(MultilanguageSupport.getInstance().getValue("transactions.method"), labelStyle);
        methodLabel.setPosition(getWidth() * 0.6f, 0);

        amountLabel = new Label(MultilanguageSupport.getInstance().getValue("transactions.amount"), labelStyle);
        amountLabel.setPosition(getWidth() * 0.8f, 0);

        addActor(timeLabel);
        addActor(transactionId);
        addActor(transactionType);
        addActor(methodLabel);
        addActor(amountLabel);
    }

    /**
     * Assigned in both constructors and only added as children; nothing else in the class reads
     * them afterward.
     */
    private Label timeLabel;
    private Label transactionId;
    private Label transactionType;
    private Label methodLabel;
    private Label amountLabel;
}
