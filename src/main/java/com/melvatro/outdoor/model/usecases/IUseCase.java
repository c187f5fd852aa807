package com.melvatro.outdoor.model.usecases;

/**
 * 交互层接口
 */
public interface IUseCase {
}
