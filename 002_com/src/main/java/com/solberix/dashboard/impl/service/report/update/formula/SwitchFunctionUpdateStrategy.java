/*
 * Pads SWITCH calls with null until they have at least three arguments and an odd number of them.
 * Empty-string literals at even positions from index 2 onward become null. Any padding or
 * translation is reported as an update; a call left as it was reports false.
 */
package com.solberix.dashboard.impl.service.report.update.formula;

import com.solberix.base.tuple.Pair;
import com.solberix.expression.impl.parse.node.FunctionNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.jetbrains.annotations.NotNull;

public class SwitchFunctionUpdateStrategy extends AbstractFunctionUpdateStrategy {

    public SwitchFunctionUpdateStrategy() {
        super("SWITCH");
    }

    @Override
    public Pair<String, Boolean> update(FunctionNode functionNode, List<String> paras) {
        // SWITCH() becomes SWITCH(null, null, null). Unlike IF, the first argument is also null.
        if (paras.size() == 0) {
            return new Pair<>(createNewFormula(functionNode, new String[]{NULL, NULL, NULL}),
                    true);
        }

        List<String> newParas = new ArrayList<>();
        if (paras.size() == 1) {
            newParas.add(paras.get(0));
            newParas.add(NULL);
            newParas.add(NULL);
            return new Pair<>(createNewFormula(functionNode, newParas.toArray(new String[]{})),
                    true);
        }
        // SWITCH(a, b) becomes SWITCH(a, b', null), where b' is b with "" turned into null. Index
        // 1 is translated only in this two-argument case.
        if (paras.size() == 2) {
            newParas.add(paras.get(0));
            newParas.add(translateEmptyString(paras.get(1)));
            newParas.add(NULL);
            return new Pair<>(createNewFormula(functionNode, newParas.toArray(new String[]{})),
                    true);
        }

        // An even count gets one trailing null so the count becomes odd. For example, SWITCH(x, 1,
        // "", 2) pads to x, 1, "", 2, null; the "" at index 2 then becomes null. The flag is true
        // either way, because the padding is itself a change.
        if (paras.size() % 2 == 0) {
            List<String> temp = new ArrayList<>(paras);
            temp.add(NULL);
            return updateEmptyString(functionNode, temp, () -> {
                return new Pair<>(createNewFormula(functionNode, temp.toArray(new String[]{})),
                        true);
            });
        }
        // An odd count of three or more is rebuilt unchanged with false, unless an even index from
        // 2 onward holds "".
        return updateEmptyString(functionNode, paras, () -> {
            return new Pair<>(createNewFormula(functionNode, paras.toArray(new String[]{})),
                    false);
        });
    }

    @NotNull
    private Pair<String, Boolean> updateEmptyString(FunctionNode functionNode,
                                                    List<String> paras,
                                                    Supplier<Pair<String, Boolean>> defaultPair) {
        // Collects indices 2, 4, 6 and so on. Index 0 and the odd indices are never checked.
        List<String> collect = IntStream.range(2, paras.size())
                .filter(index -> index % 2 == 0)
                .mapToObj(paras::get)
                .collect(Collectors.toList());
        if (hasEmptyString(collect.toArray(new String[]{}))) {
            return new Pair<>(createNewFormula(functionNode,
                    IntStream.range(0, paras.size())
                            .mapToObj(index -> {
                                // Only the even indices from 2 onward are translated; every other
                                // argument is copied as it stands.
                                if (index != 0 && index % 2 == 0) {
                                    return translateEmptyString(paras.get(index));
                                } else {
                                    return paras.get(index);
                                }
                            }).toArray(String[]::new)),
                    true);
        } else {

            // The supplier delays building the default result, so it runs only when no empty
            // string was found.
            return defaultPair.get();
        }
    }

}
