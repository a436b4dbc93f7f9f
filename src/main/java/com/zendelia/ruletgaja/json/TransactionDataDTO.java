package com.zendelia.ruletgaja.json;

import com.badlogic.gdx.utils.Array;

/**
 * One history answer, read with libGDX Json.
 */
public class TransactionDataDTO {

    private Array<TransactionRecordDTO> data;

    public Array<TransactionRecordDTO> getData() {
        return data;
    }
}
