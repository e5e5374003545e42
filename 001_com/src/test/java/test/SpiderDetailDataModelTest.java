/*
 * Checks that a reversed ObjectUtils.compare sorts Long values in descending order with nulls at
 * the end. The first element is then the maximum, or null when every element is null.
 */
package test;

import com.fr.third.org.apache.commons.lang3.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import junit.framework.TestCase;

import org.junit.Assert;
import org.junit.Test;

public class SpiderDetailDataModelTest extends TestCase {
    @Test
    public void testGetLimit() {
        List<Object> list1 = new ArrayList<Object>();
        list1.add(null);
        list1.add(22222L);
        list1.add(333L);

        List<Object> list2 = new ArrayList<Object>();
        list2.add(null);
        list2.add(null);

        Comparator<Object> nullSafeMaxComparator = new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                // ObjectUtils.compare ranks null as smallest, and swapping the arguments reverses
                // that, so list1 sorts to 22222, 333, null.
                return ObjectUtils.compare((Long) o2, (Long) o1);
            }
        };
        Collections.sort(list1, nullSafeMaxComparator);
        Collections.sort(list2, nullSafeMaxComparator);
        Assert.assertEquals(Long.valueOf(22222L), list1.get(0));
        Assert.assertNull(list2.get(0));

    }
}
