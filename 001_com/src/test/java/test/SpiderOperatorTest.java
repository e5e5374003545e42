/*
 * Checks that sorting with a Chinese-locale Collator puts the digit names first, then names
 * starting with Latin letters, then the all-Chinese names in the expected order.
 */
package test;

import java.text.Collator;
import java.util.Arrays;
import java.util.Locale;

import junit.framework.TestCase;

import org.junit.Assert;

public class SpiderOperatorTest extends TestCase {
    public void testGetAllPacks() {
        String[] mockPackNames = new String[]{"CRM-测试", "A-启动", "啊啊", "测试", "启动", "0", "2"};
        String[] result1 = new String[]{"0", "2", "A-启动", "CRM-测试", "啊啊", "测试", "启动"};
        Arrays.sort(mockPackNames, Collator.getInstance(java.util.Locale.CHINA));
        Assert.assertArrayEquals(mockPackNames, result1);
    }

}
