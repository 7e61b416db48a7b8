/*
 * Contract for tracking request handlers: exec starts handling one, closeAll shuts every one, and
 * closed drops one that has ended.
 */
package com.hpplay.component.wifidirect.wdsp;

public interface IConnectionManager {
    /*** 对一个网络链接进行处理
     */
    void exec(IRequestHandler handler);


    /*** 关闭所以连接
     */
    void closeAll();


    /*** 释放单个链接数据
     */
    void closed(IRequestHandler requestHandler);
}
