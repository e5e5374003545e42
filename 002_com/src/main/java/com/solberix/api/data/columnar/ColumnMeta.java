package com.solberix.api.data.columnar;

import com.solberix.constant.Type;
import com.solberix.io.Storable;

/**
 * Row size is the physical number of rows. Key size is the logical count, used mainly for
 * dictionary columns.
 */
public interface ColumnMeta extends Storable {
    Type getType();

    /**
     * @return the protocol
     */
    Protocol getProtocol();

    /**
     * 实际的行数,  量词
     *
     * @return the rowSize
     */
    int getRowSize();

    /**
     * 逻辑的行数，一般用于dictionary
     *
     * @return the keySize
     */
    int getKeySize();
}
