package io.zendaro.client.di

object Di
