package app.goods.listener;

/**
 * List of the goods taken off sale; rows and their edit button behave as in the published list.
 */
public class OffSaleGoodsFragment extends PublishedGoodsFragment {

    /**
     * The only override; requests and rows are PublishedGoodsFragment's.
     */
    @Override
    public String getPublishFlag() {
        // "0" is sent as is_publish for this list.
        return "0";
    }
}
