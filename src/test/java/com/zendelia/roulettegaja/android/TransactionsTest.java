/*
 * Tests the transaction and bonus transaction histories. Rows are read from the scene2d stage that
 * currently takes input and checked by count and by the colour of their amount label. One
 * account's history is opened first, then its bonus history, then a second account's history after
 * signing in again.
 */
package com.zendelia.roulettegaja.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zendelia.ruletgaja.model.TransactionRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    @Test
    public void historiesShowHeaderAndOneColouredRowPerRecord() {
        AppDriver app = new AppDriver();
        String history = app.run("back;type:username=marko;type:password=Marko2024;tap:Sign in;tap:MY ACCOUNT;tap:Transactions");
        // The header columns come first, and the amount is the fifth column.
        assertTrue(history, history.contains("  Time\n  Payment ID\n  Type\n  Method\n  Amount\n"
                + "  2024-03-02 18:40:11\n  PI-100231\n  Pay in\n  WLT\n  1000.0\n  2024-02-20 12:05:47\n"));
        List<TransactionRow> rows = rows();
        assertEquals(4, rows.size());
        assertEquals(Color.GREEN, amountColour(rows.get(1)));
        assertEquals(Color.RED, amountColour(rows.get(2)));
        assertTrue(app.run("back").contains("screen: UserDetailsScreen"));

        String bonus = app.run("tap:Bonus transactions");
        assertTrue(bonus, bonus.contains("  BN-000042\n  Pay in\n  BONUS\n  50.0\n"));
        assertEquals(2, rows().size());
        assertTrue(app.run("back").contains("screen: UserDetailsScreen"));

        // A fresh launch signs in as the second account, whose history has a single row.
        app.run("back;launch;type:username=ana;type:password=Ana2024x;tap:Sign in;tap:MY ACCOUNT;tap:Transactions");
        assertEquals(1, rows().size());
    }

    /**
     * Reads the stage that is the current input processor, so it sees only the screen that is
     * open.
     */
    private static List<TransactionRow> rows() {
        List<TransactionRow> rows = new ArrayList<>();
        for (Actor actor : ((Stage) Gdx.input.getInputProcessor()).getActors()) {
            if (actor instanceof TransactionRow) rows.add((TransactionRow) actor);
        }
        return rows;
    }

    private static Color amountColour(TransactionRow row) {
        // Child index 4 is the fifth label, the Amount column.
        return ((Label) row.getChildren().get(4)).getStyle().fontColor;
    }
}
