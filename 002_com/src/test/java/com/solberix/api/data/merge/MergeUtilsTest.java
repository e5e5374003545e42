/*
 * Tests two data building blocks: MergeUtils.merge joining compressed column slices into one
 * column set, and GroupValueIndex row sets combined with and, or and not and written to and read
 * back from a file.
 */
package com.solberix.api.data.merge;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.api.data.compress.CompressColumnar;
import com.solberix.api.data.compress.CompressUtil;
import com.solberix.base.gvi.GVIFactory;
import com.solberix.base.list.DoubleList;
import com.solberix.base.gvi.GroupValueIndex;
import com.solberix.constant.Type;
import com.solberix.impl.data.columnar.DoubleColumnar;
import com.solberix.impl.data.columnar.StringColumnar;
import com.solberix.io.IOFactory;
import com.solberix.io.Input;
import com.solberix.io.Output;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MergeUtilsTest {
    /**
     * Column types in the order slice builds its columns: city strings first, amounts second.
     */
    private static final Type[] TYPES = {Type.String, Type.Double};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static BaseColumnar[] slice(String[] cities, double... amounts) {
        return CompressUtil.compress(new BaseColumnar[]{StringColumnar.create(Arrays.asList(cities)),
                DoubleColumnar.create(DoubleList.asList(amounts))}, TYPES);
    }

    @Test
    public void compressedSlicesMergeIntoOneDictionary() {
        BaseColumnar[] first = slice(new String[]{"b", null, "a", "b"}, 1, 2, 3, 4);
        // The first slice holds the distinct cities b, null and a, so the expected 3 counts null
        // as one value.
        assertEquals(3, ((CompressColumnar) first[0]).compressSize());
        BaseColumnar[] merged = MergeUtils.merge(Arrays.asList(first, slice(new String[]{"c", "a"}, 5, 6)), TYPES);
        CompressColumnar cities = (CompressColumnar) merged[0];
        assertEquals(6, cities.size());
        // Six rows from 4 + 2, but only four distinct cities, b, null, a and c, since a appears in
        // both slices.
        assertEquals(4, cities.compressSize());
        assertEquals(Arrays.asList("b", null, "a", "b", "c", "a"), Arrays.asList(cities.getString(0), cities.getString(1),
                cities.getString(2), cities.getString(3), cities.getString(4), cities.getString(5)));
        assertNull(cities.getString(1));
        // Row 5 is the second row of the second slice, whose amount is 6.
        assertEquals(6.0, merged[1].getDouble(5), 0);
    }

    @Test
    public void rowBitmapsCombineAndSurviveAFile() throws IOException {
        GroupValueIndex even = GVIFactory.create(0, 2, 4, 6);
        GroupValueIndex low = GVIFactory.create(0, 1, 2);
        // even and low share rows 0 and 2, and together cover 0, 1, 2, 4 and 6.
        assertEquals(2, even.clone().and(low).count());
        assertEquals(5, even.clone().or(low).count());
        // Within the seven rows 0 to 6, the rows not in even are 1, 3 and 5.
        GroupValueIndex odd = even.clone().not(7);
        assertTrue(odd.contains(5));
        assertFalse(odd.contains(4));
        // The file lives in the rule's temporary folder, which is removed after the test.
        String path = folder.newFile("rows.gvi").getPath();
        Output output = IOFactory.localOutput(path);
        even.serialize(output);
        output.close();
        Input input = IOFactory.localInput(path);
        GroupValueIndex read = GVIFactory.create(input);
        input.close();
        // The index read back must equal the one written, rows 0, 2, 4 and 6.
        assertEquals(even, read);
    }
}
