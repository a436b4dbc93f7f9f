package com.zendelia.ruletgaja.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.Timer;

/**
 * State of the live table: the player's credit, stake and gain as the table channel reports them,
 * the map from a bet field's index to the numbers it covers, and the timer that asks the channel
 * for fresh state while the table is shown.
 */
public class RouletteController {

    private static RouletteController instance;

    private final IntMap<int[]> indexGroupMap = new IntMap<>();

    private int credit;
    private int stake;
    private int gain;

    private Timer.Task betTimer;

    private RouletteController() {
    }

    public static RouletteController getInstance() {
        if (instance == null) {
            instance = new RouletteController();
        }
        return instance;
    }

    public void loadIndexGroupMap() {
        indexGroupMap.clear();
        JsonValue root = new JsonReader().parse(Gdx.files.internal("data/index_group_map.json"));
        for (JsonValue entry = root.child; entry != null; entry = entry.next) {
            indexGroupMap.put(Integer.parseInt(entry.name), entry.asIntArray());
        }
    }

    public void setState(int credit, int stake, int gain) {
        this.credit = credit;
        this.stake = stake;
        this.gain = gain;
    }

    public int getCredit() {
        return credit;
    }

    public int getStake() {
        return stake;
    }

    public int getGain() {
        return gain;
    }

    public void startBetTimer() {
        clearBetTimer();
        betTimer = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                WebSocketController.getInstance().requestState();
            }
        }, 1, 1);
    }

    public void clearBetTimer() {
        if (betTimer != null) {
            betTimer.cancel();
            betTimer = null;
        }
    }
}
