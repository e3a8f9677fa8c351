/*
 * Feeds a three-column grid of cars and pages them in from the server. loadNextPage queues a
 * request for page pageIndex + 1 on the shop's request helper, and appendCars takes a page of cars
 * plus the total page count, adds the cars, advances pageIndex and recomputes count. count pads
 * the last car row to full width and, while pages remain, adds one more row whose middle cell
 * shows the loading or retry text. Binding that cell in getView starts the next request, and
 * loadingMore stops repeated binds from queuing duplicates.
 */
package com.galmeto.meshow.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;

final class CarListAdapter extends BaseAdapter {

	/**
	 * View type values returned by getItemViewType; getViewTypeCount reports two, so recycled
	 * cells keep the layout of their own type.
	 */
	private final int TYPE_ITEM = 0;
	private final int TYPE_LOADMORE = 1;
	/**
	 * Cell count reported to the grid, including blank padding cells and the loading row; it stays
	 * 0 until the first page is appended.
	 */
	private int count;

	final CarShop carShop;
	Context context;
	ArrayList<Car> cars;

	private final int columnCount = 3;// TYPE_ITEM每行的列数

	/**
	 * 
	 * 是否正在请求数据
	 */
	private boolean loadingMore;

	/**
	 * Set when appendCars gets no usable page; getView then shows the retry text once instead of
	 * loading.
	 */
	private boolean loadFailed;

	/**
	 * Taken from the first accepted page only, while it is still 0; values passed with later pages
	 * are ignored.
	 */
	private int totalPages;

	/**
	 * Number of pages appended so far; the next request asks for pageIndex + 1, so pages are
	 * counted from 1.
	 */
	private int pageIndex;

	/**
	 * Call only at teardown: after this, cars and context are null.
	 */
	final void release() {
		context = null;
		cars.clear();
		cars = null;
		carShop.releaseView();
	}

	/**
	 * Subtracts car.startTime from the user's money for each car whose id matches, with the result
	 * floored at 0. Example: money 500 and startTime 200 give 300, while startTime 600 gives 0.
	 */
	final void adjustBalance(int carId) {
		for (Car car : cars) {
			if (car.carId == carId) {
				int longTime = (int) (UserManager.getInstance().getMoney() - car.startTime);
				if (longTime < 0) {
					longTime = 0;
				}
				UserManager.getInstance().setMoney(longTime);
			}
		}
	}

	CarListAdapter(CarShop carShop, Context context) {
		this.carShop = carShop;
		cars = new ArrayList<Car>();

		this.context = context;
		// The first page is requested right away only when a network is present; otherwise count
		// stays 0.
		if (AppUtils.getNetworkType(this.context) > 0) {
			this.loadNextPage();
		}
	}

	public final void appendCars(ArrayList<Car> newCars, int totalPages) {

		// A page is accepted only when it is non-empty and not already wholly in the list
		// (containsAll uses Car.equals); anything else takes the failure branch.
		if (newCars != null && newCars.size() > 0 && !cars.containsAll(newCars)) {
			if (this.totalPages == 0) {
				this.totalPages = totalPages;
			}
			Logger.info(carShop.logTag, "appendCar->" + newCars.size());
			pageIndex++;
			cars.addAll(newCars);
			int totalCount = cars.size();
			Logger.info(carShop.logTag, "page:" + pageIndex + "/" + this.totalPages);
			// 如果没有达到最大的页数
			if (pageIndex < this.totalPages) {
				// Example: 7 cars with pageIndex now 1 of 3 give m = 1 and count = 7 + 2 + 3 = 12,
				// so cells 7 and 8 pad the third row and cells 9 to 11 form the loading row.
				int m = totalCount % columnCount;
				Logger.info(carShop.logTag, "m=" + m);
				if (m == 0) {
					// 正好整除的时候多加一行，留给加载提示
					count = totalCount + columnCount;
				} else {
					// 补齐当前行后再多加一行，留给加载提示
					count = totalCount + (columnCount - m) + columnCount;
				}
				Logger.info(carShop.logTag, "mCount = " + count);
			} else {
				// Last page reached: there is no padding and no loading row, so a partial final
				// row simply ends.
				count = totalCount;
			}
		} else {
			Logger.error(carShop.logTag, "appendCar ,load failed ");
			// 如果加载失败
			loadFailed = true;
			// When the failed page was the last one, the loading row is dropped and count shrinks
			// to the cars alone; otherwise the row stays so a retry can be offered.
			if (pageIndex + 1 >= this.totalPages) {
				// 最后一页加载失败时，不再保留加载提示的位置
				count = cars.size();
			}
		}
		loadingMore = false;
		this.notifyDataSetChanged();
	}

	/**
	 * Sends the request only when a network is present and a task is created. It clears loadFailed
	 * but leaves loadingMore to the caller.
	 */
	public final void loadNextPage() {
		if (AppUtils.getNetworkType(carShop) > 0) {
			loadFailed = false;
			ServerTask getCarsTask = HttpManager.getInstance().createTask10005011(pageIndex + 1);
			if (getCarsTask != null) {
				carShop.requestHelper.enqueue(getCarsTask);
			}
		}
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		int startPosition = 0;
		// Rows 0 up to ceil(size / 3) - 1 are car rows, padding cells included, and any later row
		// is the loading row. Example: 7 cars give 3 car rows, so positions 0 to 8 are TYPE_ITEM
		// and 9 to 11 are TYPE_LOADMORE.
		int endPosition = (int) Math.ceil(cars.size() / 3.0);
		if (position / columnCount >= startPosition && position / columnCount < endPosition) {
			return TYPE_ITEM;
		}
		return TYPE_LOADMORE;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		View cell = convertView;
		final CarViewHolder holder;
		Logger.info(carShop.logTag, "xxxxxx getView" + position + "->type:" + type);

		// A cell is inflated only when no recycled view is passed in; the holder is stored as the
		// cell's tag so that reuse skips findViewById.
		if (cell == null) {
			holder = new CarViewHolder(this);
			if (type == TYPE_ITEM) {
				cell = LayoutInflater.from(context).inflate(R.layout.shop_car_list_item, null);
				holder.buyButton = (Button) cell.findViewById(R.id.car_buy_btn);
				holder.titleView = (TextView) cell.findViewById(R.id.car_title);
				holder.coverView = (ImageView) cell.findViewById(R.id.car_cover);
				holder.avatarView = (ImageView) cell.findViewById(R.id.car_avatar);
				holder.priceView = (TextView) cell.findViewById(R.id.car_price);
				holder.discountView = (ImageView) cell.findViewById(R.id.discount);
				// Each inflated car cell gets its own click listener, and the position it acts on
				// comes from the button tag set on each bind below.
				holder.buyButton.setOnClickListener(new CarBuyClickListener(this));

			} else if (type == TYPE_LOADMORE) {
				cell = LayoutInflater.from(context).inflate(R.layout.shop_info_loadmore_item, null);
				holder.progressBar = (ProgressBar) cell.findViewById(R.id.progress_bar);
				holder.loadMoreText = (TextView) cell.findViewById(R.id.text_load_more);
			}
			cell.setTag(holder);
		} else {
			holder = (CarViewHolder) cell.getTag();
		}

		if (type == TYPE_LOADMORE) {
			// 处理加载更多类型
			int size = cars.size();
			Logger.info(carShop.logTag, "TYPE_LOADMORE:position=" + position + ",size=" + size);

			if (position >= size) {
				int m = size % columnCount;
				Logger.info(carShop.logTag, "m=" + m);
				// Picks the middle cell of the loading row. Example: size 7 gives m = 1 and
				// loadPosition = 7 + 2 + 1 = 10. With size 6, m is 0 and loadPosition falls past
				// the row, so position size + 1 = 7 is used instead. The other cells in the row
				// are hidden.
				int loadPosition = size + (columnCount - m) + 1;
				if (position == loadPosition || (m == 0 && position == size + 1)) {
					cell.setVisibility(View.VISIBLE);
					Logger.info(carShop.logTag, "loading more item->" + position);

					// 数据加载失败
					if (loadFailed) {
						// The retry text is shown once; the next bind of this cell falls into the
						// loading branch and sends a new request.
						loadFailed = false;
						holder.progressBar.setVisibility(View.GONE);
						holder.loadMoreText.setVisibility(View.VISIBLE);
						holder.loadMoreText.setText(R.string.kk_more_click);
					} else {
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.loadMoreText.setVisibility(View.VISIBLE);
						holder.loadMoreText.setText(R.string.kk_item_loading);
						// 加载更多的代码，写在这里
						if (!loadingMore) {
							if (AppUtils.getNetworkType(carShop) > 0) {
								loadingMore = true;
								Logger.verbose(carShop.logTag, "getNextCars->" + pageIndex);
								this.loadNextPage();
							}
						}
					}
				} else {
					cell.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			// The tag is set before the bounds check, so padding cells also carry their position;
			// CarBuyClickListener ignores positions out of range.
			holder.buyButton.setTag(Integer.valueOf(position));
			if (position >= 0 && position < cars.size()) {
				cell.setVisibility(View.VISIBLE);
				final Car car = cars.get(position);
				Logger.debug(carShop.logTag, "xxxxxxx " + position + "===>" + car);
				holder.titleView.setText(car.name);
				holder.priceView.setText(car.startTime + carShop.getString(R.string.shop_hours));
				// The discount marker appears whenever startTime and endTime differ.
				if (car.startTime != car.endTime) {
					holder.discountView.setVisibility(View.VISIBLE);
				} else {
					holder.discountView.setVisibility(View.GONE);
				}
				carShop.imageLoader.loadImage(car.description, holder.avatarView);
				carShop.imageLoader.loadImage(car.thumb, holder.coverView);

			} else {
				cell.setVisibility(View.INVISIBLE);
			}
		}
		return cell;
	}
}
