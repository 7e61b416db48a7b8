package com.lanrobex.office.powerpoint.model.chartspace;

import java.io.Serializable;

/**
 * The unit a value axis shows its numbers in (e.g. thousands): values are divided by it.
 */
public interface IChartAxisDisplayUnits extends Serializable {

	double getDisplayUnits();
}
