package com.eldero.android.product.components.independent.smartbus.model.entity;

import java.io.Serializable;

/**
 * One tab class of the bus pager screens. The screens only keep a list of these beside their tab
 * titles, so it carries no fields.
 */
public class ClassifyInfoEntity implements Serializable {
}
