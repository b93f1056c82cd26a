package com.telmerio.vls.app.shop.detail

import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import com.telmerio.vls.app.extensions.getShopDetail
import dagger.Module
import dagger.Provides

@Module
class ShopModule {

    @Provides
    fun bindPresenter(impl: ShopPresenter): ShopPresenterContract {
        return impl
    }

    @Provides
    fun provideStation(activity: ShopActivity): Shop {
        // Throws if the intent's shop detail is null or not a Shop.
        return activity.intent.getShopDetail() as Shop
    }

    @Provides
    fun provideView(activity: ShopActivity): ShopView {
        return activity
    }

}
