package com.lanrobex.office.word.rendering;

/**实现此接口的类需在其内部维护它的Scale,通常为GroupShape*/
public interface IGroupScaleProvider {
    /** @return X方向的Scale值 */
    double getGroupXScale();

    /** @return Y方向的Scale值 */
    double getGroupYScale();
}
