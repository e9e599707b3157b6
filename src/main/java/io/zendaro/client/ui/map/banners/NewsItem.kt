/*
 * Displays news banners in a RecyclerView. Each News becomes a ViewModelImpl, and the ListAdapter
 * diffs these models and binds them into ViewHolders built from ItemNewsBinding. Clicks on a row
 * are pushed into that model's clicks relay, and ViewModelImpl turns them into newsClicks carrying
 * the whole News. Each holder's CompositeDisposable is cleared on rebind and on recycle, so a
 * reused row never feeds an earlier model.
 */
package io.zendaro.client.ui.map.banners

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import by.symezo.scooters.databinding.ItemNewsBinding
import com.bumptech.glide.Glide
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.clicks
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.News
import io.zendaro.client.models.NewsId
import io.zendaro.client.ui.base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class NewsItem {

    class ViewModelImpl(news: News) : BaseViewModel(), NewsItemViewModel {

        override val newsId = news.id
        override val title = news.title
        override val description = news.shortDescription
        override val imageUrl = news.imageUrl
        override val clicks = PublishRelay.create<Unit>()

        /**
         * Each click emits the News this model was built from, so subscribers get the full object
         * rather than only its id.
         */
        val newsClicks: Observable<News> = clicks.map { news }

        init {
            // Logs every click. The subscription is kept in the model's disposables from
            // BaseViewModel.
            clicks
                .subscribe {
                    AppLog.logDebug("[MapBanners] Click item (${news.id})")
                }
                .addTo(disposables)
        }
    }

    class ViewHolder(
        val lifecycleOwner: LifecycleOwner,
        val binding: ItemNewsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds this row's click subscription and is cleared on every bind and on every recycle.
         */
        val disposables = CompositeDisposable()
    }

    class Adapter(
        val inflater: LayoutInflater,
        val lifecycleOwner: LifecycleOwner
    ) : ListAdapter<NewsItemViewModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

        init {
            // Stable ids come from newsId in getItemId, which lets RecyclerView match rows across
            // list updates.
            setHasStableIds(true)
        }

        companion object {
            val DIFF_CALLBACK: DiffUtil.ItemCallback<NewsItemViewModel> = object : DiffUtil.ItemCallback<NewsItemViewModel>() {
                // Rows count as the same item when newsId matches. areContentsTheSame then decides
                // whether a rebind is needed, and the clicks relay is never compared.
                override fun areItemsTheSame(oldItem: NewsItemViewModel, newItem: NewsItemViewModel): Boolean {
                    return oldItem.newsId == newItem.newsId
                }

                override fun areContentsTheSame(oldItem: NewsItemViewModel, newItem: NewsItemViewModel): Boolean {
                    return oldItem.title == newItem.title
                        && oldItem.description == newItem.description
                        && oldItem.imageUrl == newItem.imageUrl
                }
            }
        }

        /**
         * Drops the click subscription when a view leaves the screen, so a recycled view stops
         * emitting into its old model.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            (holder as ViewHolder).disposables.run(CompositeDisposable::clear)
        }

        override fun getItemId(position: Int) = getItem(position).newsId.value

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as ViewHolder
            val viewModel = getItem(position)

            // A holder can be bound again without first being recycled. Clearing here keeps clicks
            // from reaching both the previous model and the new one.
            holder.disposables.clear()
            val binding = holder.binding

            binding.dateText.text = viewModel.title
            binding.titleText.text = viewModel.description
            binding.root.clicks().observe(holder.lifecycleOwner, viewModel.clicks).addTo(holder.disposables)

            binding.newsImage.run {
                Glide.with(this)
                    .load(viewModel.imageUrl?.takeIf(String::isNotEmpty))
                    .centerCrop()
                    .dontAnimate()
                    .error(R.drawable.bg_image_error)
                    .into(this)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(
                lifecycleOwner,
                ItemNewsBinding.inflate(inflater, parent, false)
            )
        }
    }
}
