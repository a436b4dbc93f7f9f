package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Base of the table's widgets, laid out in units of one small field. The table sets the unit from
 * the screen width when it builds its stage: fourteen fields span the screen.
 */
public class RouletteGroup extends Group {

    public static float SMALL_FIELD_XY_DIMENSION = 100;
}
