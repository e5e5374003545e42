/*
 * Visitor over ETL operator types that returns a caller-chosen type T from each visit. The
 * overload that runs is picked from the argument's compile-time type, so a caller holding a wider
 * type cannot reach the specific overloads through this interface alone. Adding an operator type
 * means adding an overload here and implementing it in every visitor.
 */
package com.solberix.common.api.vo.etl;

import com.solberix.burger.api.bean.configuration.table.etl.operator.FieldSettingBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.GroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SortBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.UnionBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ColumnRowTransBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.common.api.vo.etl.operator.AddNewColumnVO;
import com.solberix.common.api.vo.etl.operator.FilterOperatorVO;
import com.solberix.common.api.vo.etl.operator.basic.CirculateOneFieldVO;
import com.solberix.common.api.vo.etl.operator.join.JoinVO;

public interface OperatorVOVisitor<T> {


    T visit(AddNewColumnVO addNewColumnVO);

    T visit(FilterOperatorVO filterOperatorVO);

    T visit(JoinVO joinVO);

    /**
     * From here most overloads take configuration beans directly rather than VO classes, so those
     * bean types are visited as they are.
     */
    T visit(UnionBean unionBean);

    T visit(GroupBean groupBean);

    T visit(SelectFieldBean selectFieldBean);

    T visit(FieldSettingBean fieldSettingBean);

    T visit(SortBean sortBean);

    T visit(CirculateOneFieldVO circulateOneFieldVO);

    T visit(ColumnRowTransBean columnRowTransBean);

    T visit(ConfSelectBean confSelectBean);
}
