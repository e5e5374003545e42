(function () {
    var BI = window.BI || (window.BI = {});
    var pool = BI.pool || (BI.pool = {});
    var conf = pool.confPool || (pool.confPool = {});
    conf.timeZone = ${timeZone};
    conf.holiday = ${holiday};
    conf.startOfWeek = ${startOfWeek};
})();
